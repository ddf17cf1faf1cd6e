package com.valmerix.activity

import com.valmerix.datamodels.Content
import com.valmerix.viewmodels.MyActivityListViewModel
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A page of the user's contents, handed to the view model: listType 1 is the rated ones, else the
 * viewed ones (a failure hands an empty page).
 */
class ResponseObserver(private val viewModel: MyActivityListViewModel, private val listType: Int) : Observer<ArrayList<Content>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(page: ArrayList<Content>) {
        (if (listType == 1) viewModel.ratedContent else viewModel.viewedContent).value = page
    }

    override fun onError(e: Throwable) {
        onNext(ArrayList())
    }

    override fun onComplete() {}
}
