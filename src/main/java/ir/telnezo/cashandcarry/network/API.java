package ir.telnezo.cashandcarry.network;

import ir.telnezo.cashandcarry.network.model.FactorRequestModel;
import ir.telnezo.cashandcarry.network.model.FactorResponceModel;
import ir.telnezo.cashandcarry.network.model.GetCompanyListResponceModel;
import ir.telnezo.cashandcarry.network.model.GetJashnvareResponseModel;
import ir.telnezo.cashandcarry.network.model.GetKalaMojodiListResponce;
import ir.telnezo.cashandcarry.network.model.GetPaymentTimeListResponce;
import ir.telnezo.cashandcarry.network.model.GetPriceListResponceModel;
import ir.telnezo.cashandcarry.network.model.GetPrizeListResponceModel;
import ir.telnezo.cashandcarry.network.model.GetProductListResponceModel;
import ir.telnezo.cashandcarry.network.model.GetSabadVijeResponceModel;
import ir.telnezo.cashandcarry.network.model.GetSliderResponseModel;
import ir.telnezo.cashandcarry.network.model.SendOrderRequestModel;
import ir.telnezo.cashandcarry.network.model.SignInRequestModel;
import ir.telnezo.cashandcarry.network.model.SignInResponceModel;
import ir.telnezo.cashandcarry.network.model.SignUpRequestModel;
import ir.telnezo.cashandcarry.network.model.SignUpResponceModel;
import ir.telnezo.cashandcarry.network.model.VersionServiceRequestModel;
import ir.telnezo.cashandcarry.network.model.VersionServiceResponceModel;
import ir.telnezo.cashandcarry.network.model.getProductListRequestModel;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit 1 interface. Every method is asynchronous: it returns void and delivers the parsed
 * response or a RetrofitError to the Callback. On Android, Retrofit 1 runs callbacks on the main
 * thread, so they may touch views directly.
 */
public interface API {

	/**
	 * this function handles user signUp request
	 *
	 * @param signUpRequestModel a model that has parameters for this request
	 * @param callback           a callback to get the response
	 *
	 */
	@POST("/SignUpService.php/")
	void signUp(@Body SignUpRequestModel signUpRequestModel, Callback<SignUpResponceModel> callback);

	/**
	 * async call to get updated product list
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/productservice.php/")
	void getProductList(@Body getProductListRequestModel getProductListRequestModel, Callback<GetProductListResponceModel> callback);

	/**
	 * async call to load price list
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/ProductPriceService.php/")
	void getPriceList(@Body getProductListRequestModel getProductListRequestModel, Callback<GetPriceListResponceModel> callback);

	/**
	 * async call to load Payment time list
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/ProductPaymentTimeService.php/")
	void getPaymentTimeList(@Body getProductListRequestModel getProductListRequestModel, Callback<GetPaymentTimeListResponce> callback);

	/**
	 * async call to load jashnvare list
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/ProductPrizeJService.php/")
	void getJashnvare(@Body getProductListRequestModel getProductListRequestModel, Callback<GetJashnvareResponseModel> callback);


	/**
	 * async call to load jayezeh list
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/ProductPrizeService.php/")
	void getPrizeList(@Body getProductListRequestModel getProductListRequestModel, Callback<GetPrizeListResponceModel> callback);

	/**
	 * async call to load Company list
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/CompanyService.php/")
	void getCompanyList(@Body getProductListRequestModel getProductListRequestModel, Callback<GetCompanyListResponceModel> callback);


	/**
	 * async call to load Kala Mojodi list
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/KalaMojodiService.php/")
	void getKalaMojodiList(@Body getProductListRequestModel getProductListRequestModel, Callback<GetKalaMojodiListResponce> callback);

	/**
	 * async call to verify user login data
	 *
	 * @param signInRequestModel request parameters
	 * @param callback           callback to get result
	 */
	@POST("/VerifyLoginService.php/")
	void signIn(@Body SignInRequestModel signInRequestModel, Callback<SignInResponceModel> callback);

	/**
	 * async call to get version services
	 *
	 * @param versionServiceRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/versionservice.php/")
	void versionCheck(@Body VersionServiceRequestModel versionServiceRequestModel, Callback<VersionServiceResponceModel> callback);


	/**
	 * async call to order send service
	 *
	 * @param sendOrderRequestModel request parameters
	 * @param callback              callback to get result
	 */
	@POST("/setorder.php/")
	void setOrder(@Body SendOrderRequestModel sendOrderRequestModel, Callback<SignUpResponceModel> callback);


	/**
	 * async call to factor status service
	 *
	 * @param factorRequestModel request parameters
	 * @param callback           callback to get result
	 */
	@POST("/factorstatus.php/")
	void factorStatus(@Body FactorRequestModel factorRequestModel, Callback<FactorResponceModel> callback);

	/**
	 * async call to get saved order service
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/FactorOpen.php/")
	void getFactor(@Body getProductListRequestModel getProductListRequestModel, Callback<SignUpResponceModel> callback);


	/**
	 * async call to load our saved order list (sabadvijeh)
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/SabadVijehHeader.php/")
	void getSabadVije(@Body getProductListRequestModel getProductListRequestModel, Callback<GetSabadVijeResponceModel> callback);


	/**
	 * async call to get kharid report
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/kharid.php/")
	void kharidReport(@Body getProductListRequestModel getProductListRequestModel, Callback<SignUpResponceModel> callback);


	/**
	 * async call to get check  report
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/check.php/")
	void checkReport(@Body getProductListRequestModel getProductListRequestModel, Callback<SignUpResponceModel> callback);


	/**
	 * async call to slider service
	 *
	 * @param getProductListRequestModel request parameters
	 * @param callback                   callback to get result
	 */
	@POST("/sliderservice.php/")
	void getSlider(@Body getProductListRequestModel getProductListRequestModel, Callback<GetSliderResponseModel> callback);
}
