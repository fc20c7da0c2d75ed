// Stand-in for the JS evaluator library's callback interface (the library is not served by any
// registry); the encryption it used to run is done in com.cydalio.util.AppUtils.
package com.evgenii.jsevaluator.interfaces;

public interface JsCallback {

	void onResult(String value);
}
