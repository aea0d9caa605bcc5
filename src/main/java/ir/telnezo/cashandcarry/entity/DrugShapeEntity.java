/*
 * Pairs a shape name with a shape image string, set through the two-argument constructor or the
 * setters, with neither value checked.
 */
package ir.telnezo.cashandcarry.entity;

public class DrugShapeEntity {
    private String shapeName;
    private String shapeImage;

    /**
     * Takes shapeName first, then shapeImage.
     */
    public DrugShapeEntity(String shapeName, String shapeImage) {
        this.shapeName = shapeName;
        this.shapeImage = shapeImage;
    }

    public String getShapeImage() {
        return shapeImage;
    }

    public String getShapeName() {
        return shapeName;
    }

    public void setShapeImage(String shapeImage) {
        this.shapeImage = shapeImage;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }

    public DrugShapeEntity(){

    }
}
