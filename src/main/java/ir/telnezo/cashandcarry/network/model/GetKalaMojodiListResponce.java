/*
 * Response of getKalaMojodiList: a Result and the KalaMojodi list, read from the JSON keys result
 * and mojodi. Jackson builds it through the implicit no-argument constructor and the setters.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.KalaMojodi;
import ir.telnezo.cashandcarry.entity.Result;

import java.util.List;

public class GetKalaMojodiListResponce {

    private Result result;

    /**
     * kala mojodi
     */
    private List<KalaMojodi> mojodi;

    public List<KalaMojodi> getMojodi() {
        return mojodi;
    }

    public Result getResult() {
        return result;
    }

    public void setMojodi(List<KalaMojodi> mojodi) {
        this.mojodi = mojodi;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
