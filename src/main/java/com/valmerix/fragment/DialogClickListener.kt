/*
 * Handles clicks in two bottom sheets of LearnFragmentNew, and the order of the constructor
 * parameters decides which action runs. Type 0 closes the sheet and shows a progress dialog. It
 * then asks the server to remove the enrolled category whose id is argument, and
 * RemoveCategoryCallback handles the reply with the fragment. Type 1 logs an exit event with
 * argument as its "type", closes the sheet if it is open and finishes the fragment's activity.
 */
package com.valmerix.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import com.valmerix.customViews.ProgressLoader
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.RestClient
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogClickListener : View.OnClickListener {
    val type: Int
    val bottomSheet: BottomSheetDialog
    val fragment: LearnFragmentNew
    val argument: String

    /**
     * Sheet-first parameter order selects type 0, where argument is the category id to remove.
     */
    constructor(bottomSheet: BottomSheetDialog, fragment: LearnFragmentNew, argument: String) {
        this.type = 0
        this.bottomSheet = bottomSheet
        this.fragment = fragment
        this.argument = argument
    }

    /**
     * Fragment-first parameter order selects type 1, where argument is logged as the exit event's
     * type.
     */
    constructor(fragment: LearnFragmentNew, argument: String, bottomSheet: BottomSheetDialog) {
        this.type = 1
        this.fragment = fragment
        this.argument = argument
        this.bottomSheet = bottomSheet
    }

    override fun onClick(v: View?) {
        when (this.type) {
            0 -> {
                val fragment = fragment
                val argument = argument
                val bottomSheet = bottomSheet

                bottomSheet.dismiss()

                val params = CommonParams.Builder()
                params.add(fragment.homeViewModel.userCacheManager!!.token, "token")
                params.add("YOUR_API_KEY", "apiKey")
                params.add(argument, "catId")
                // Alongside the category id, "removeall" is sent as 0.
                params.add(0, "removeall")
                val commonParams = CommonParams(params)

                Log.e("llllll req removeEnr", "" + argument)

                ProgressLoader.show(fragment.activity, "Updating your account...")
                RestClient.getApiInterface().removeEnrolledCategoryCourse(commonParams.map)
                    .enqueue(RemoveCategoryCallback(fragment))
            }
            else -> {
                val fragment = fragment
                val argument = argument
                val bottomSheet = bottomSheet

                // A detached fragment gets no event and no finish, since requireActivity would
                // throw without an activity.
                if (!fragment.isAdded) return
                val bundle = Bundle()
                bundle.putString("type", argument)
                fragment.homeViewModel.firebaseAnalytics
                    .logEvent("Act_checklist_Exitpop_quit", bundle)
                // The sheet is dismissed only while it is still showing, and then the whole
                // activity finishes.
                if (bottomSheet.isShowing) {
                    bottomSheet.dismiss()
                }

                fragment.requireActivity().finish()
            }
        }
    }
}
