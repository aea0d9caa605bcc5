/*
 * Response of getSabadVije, holding a Result and the SabadVije list from the JSON key sabadvijeh.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.Result;
import ir.telnezo.cashandcarry.entity.SabadVije;

import java.util.List;

public class GetSabadVijeResponceModel {

    private Result result;
    private List<SabadVije> sabadvijeh;

    /**
     * Stores both references as given, without checks.
     */
    public GetSabadVijeResponceModel(Result result, List<SabadVije> sabadvijeh) {
        this.result = result;
        this.sabadvijeh = sabadvijeh;
    }

    /**
     * Jackson needs this empty constructor, because declaring the two-argument one removes the
     * default.
     */
    public GetSabadVijeResponceModel() {

    }

    public Result getResult() {
        return result;
    }

    public List<SabadVije> getSabadvijeh() {
        return sabadvijeh;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSabadvijeh(List<SabadVije> sabadvijeh) {
        this.sabadvijeh = sabadvijeh;
    }
}
