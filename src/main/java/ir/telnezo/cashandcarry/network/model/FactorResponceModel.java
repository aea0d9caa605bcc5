/*
 * Response of the factorStatus call: a list of ArchiveEntity records under the JSON key
 * darkhastfactor, plus a Result. Jackson fills it through the empty constructor and the setters.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.ArchiveEntity;
import ir.telnezo.cashandcarry.entity.Result;

import java.util.List;

public class FactorResponceModel {

    /*
        get factor status response
     */

    private List<ArchiveEntity> darkhastfactor;
    private Result result;

    /**
     * Stores both references as given; no argument is checked, so either can be null.
     */
    public FactorResponceModel(List<ArchiveEntity> darkhastfactor, Result result) {
        this.darkhastfactor = darkhastfactor;
        this.result = result;
    }

    public FactorResponceModel() {

    }

    public List<ArchiveEntity> getDarkhastfactor() {
        return darkhastfactor;
    }

    public Result getResult() {
        return result;
    }

    public void setDarkhastfactor(List<ArchiveEntity> darkhastfactor) {
        this.darkhastfactor = darkhastfactor;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
