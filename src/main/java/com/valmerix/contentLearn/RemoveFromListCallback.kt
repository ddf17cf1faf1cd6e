package com.valmerix.contentLearn

import com.valmerix.adapter.RemoveFromSavedListCallback

/** The answer to removing a content from the saved list, as the saved list's own answer, with no list on screen. */
class RemoveFromListCallback(activity: DocViewerActivity, params: String) : RemoveFromSavedListCallback(null, activity, params)
