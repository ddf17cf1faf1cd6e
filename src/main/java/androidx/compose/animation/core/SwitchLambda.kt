/*
 * Packs four unrelated callbacks into one function object, where type decides how the argument and
 * the stored obj are used. Type 0 converts the argument to Long and calls obj as a function. Type
 * 1 may append a text layout result built from obj's cached fields to the given list, and type 2
 * copies a c0's fields onto an N receiver. Any other type reacts to a payment-data Response for a
 * GiftMainActivity. Nothing checks obj against type, so obj must match the cast made by the chosen
 * branch.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.text.modifiers.m
import androidx.compose.ui.graphics.N
import androidx.compose.ui.graphics.c0
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.retrofit2.CommonParams
import com.valmerix.ui.gifting.ui.GiftMainActivity
import com.valmerix.viewmodels.GiftViewModel
import retrofit2.Response

class SwitchLambda(
    val obj: Any,
    val type: Int
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? = when (type) {
        // Any Number is accepted; 3 and 3.7 both arrive as 3L, since toLong drops a fraction.
        0 -> (obj as (Long) -> Any?)((it as Number).toLong())

        1 -> {
            val list = it as MutableList<androidx.compose.ui.text.y>
            val layoutCache = (obj as m).R0()
            val layoutDirection = layoutCache.o
            // result stays null unless layoutCache.o, layoutCache.i, layoutCache.j and
            // layoutCache.n are all non-null, and then the list is left unchanged.
            var result: androidx.compose.ui.text.y? = null
            if (layoutDirection != null) {
                val density = layoutCache.i
                if (density != null) {
                    val text = androidx.compose.ui.text.b(layoutCache.a)
                    // A result can only be built once a previous layout has been made
                    if (layoutCache.j != null && layoutCache.n != null) {
                        val constraints = androidx.compose.ui.unit.a.a(layoutCache.p, 0, 0, 0, 0, 10)
                        val placeholders: List<Nothing> = emptyList()
                        result = androidx.compose.ui.text.y(
                            androidx.compose.ui.text.x(
                                text, layoutCache.b, placeholders, layoutCache.f, layoutCache.e,
                                layoutCache.d, density, layoutDirection, layoutCache.c, constraints
                            ),
                            androidx.compose.ui.text.f(
                                androidx.compose.ui.text.g(text, layoutCache.b, placeholders, density, layoutCache.c),
                                constraints,
                                layoutCache.f,
                                androidx.compose.foundation.layout.K.o(layoutCache.d, 2)
                            ),
                            layoutCache.l
                        )
                    }
                }
            }
            if (result != null) {
                list.add(result)
            }
            // Returns false whether or not a result was added.
            false
        }

        2 -> {
            (it as N).run {
                // Sixteen values are copied, the layer's fields n through C with one setter each,
                // and p goes to setAlpha.
                val layer = obj as c0
                k(layer.n)
                g(layer.o)
                setAlpha(layer.p)
                l(layer.q)
                f(layer.r)
                t(layer.s)
                q(layer.t)
                d(layer.u)
                e(layer.v)
                o(layer.w)
                q0(layer.x)
                b0(layer.y)
                o0(layer.z)
                h0(layer.A)
                r0(layer.B)
                j(layer.C)
            }
            Unit
        }

        else -> {
            // Nothing happens unless the response is non-null with HTTP code 200; a null response
            // or any other code just returns Unit.
            val res = it as Response<SubscriptionPaymentData>?
            if (res != null && res.code() == 200) {
                val body = res.body()
                val activity = obj as GiftMainActivity
                // With a null body the activity keeps its earlier bundleId, and that value is
                // still sent below.
                if (body != null) {
                    activity.bundleId = body.getBundleId()
                }
                ArrayList<Any>()
                val paramsBuilder = CommonParams.Builder()
                // add takes the value first and the key second. catId falls back to an empty
                // string, currencyType falls back to INR, and couponCode is always empty.
                paramsBuilder.add(activity.userCacheManager.getToken(), "token")
                paramsBuilder.add("YOUR_API_KEY", "apiKey")
                paramsBuilder.add(activity.bundleId, "bundleId")
                paramsBuilder.add(activity.getAppPreferences().getString("catId", ""), "catId")
                paramsBuilder.add("", "couponCode")
                paramsBuilder.add(activity.getAppPreferences().getString("payment_currency_type", "INR"), "currencyType")
                val commonParams = CommonParams(paramsBuilder)
                commonParams.getMap().toString()
                val viewModel = activity.giftViewModelLazy.value as GiftViewModel
                // The view model receives the map built from these six entries.
                viewModel.fetchPaymentData(commonParams.getMap())
            }
            Unit
        }
    }
}
