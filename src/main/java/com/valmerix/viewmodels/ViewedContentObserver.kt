package com.valmerix.viewmodels

import com.valmerix.datamodels.Content
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/** A page of viewed contents, handed to the view model's viewedContent (a failure hands an empty page). */
class ViewedContentObserver(private val viewModel: MyActivityListViewModel) : Observer<ArrayList<Content>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(page: ArrayList<Content>) {
        viewModel.viewedContent.value = page
    }

    override fun onError(e: Throwable) {
        viewModel.viewedContent.value = ArrayList()
    }

    override fun onComplete() {}
}
