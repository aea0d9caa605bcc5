/*
 * Pairs a darmani name with a darmani shape as two strings, set either through the two-argument
 * constructor or the setters, with neither value checked.
 */
package ir.telnezo.cashandcarry.entity;

public class DarmaniEntity {
    private String darmaniName;
    private String darmaniShape;

    public DarmaniEntity() {
    }

    public String getDarmaniName() {
        return darmaniName;
    }

    public String getDarmaniShape() {
        return darmaniShape;
    }

    public void setDarmaniName(String darmaniName) {
        this.darmaniName = darmaniName;
    }

    public void setDarmaniShape(String darmaniShape) {
        this.darmaniShape = darmaniShape;
    }

    /**
     * Takes the name first and the shape second.
     */
    public DarmaniEntity(String darmaniName, String darmaniShape) {
        this.darmaniName = darmaniName;
        this.darmaniShape = darmaniShape;
    }
}
