/*
 * Response of getSlider: a Result and the list of Slider items from the JSON key slider. Jackson
 * builds each item through Slider's empty constructor and setters.
 */
package ir.telnezo.cashandcarry.network.model;

import ir.telnezo.cashandcarry.entity.Result;
import ir.telnezo.cashandcarry.entity.Slider;

import java.util.List;

public class GetSliderResponseModel {

    private Result result;

    /**
     * items shown in the slider
     */
    private List<Slider> slider;

    public Result getResult() {
        return result;
    }

    public List<Slider> getSlider() {
        return slider;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSlider(List<Slider> slider) {
        this.slider = slider;
    }
}
