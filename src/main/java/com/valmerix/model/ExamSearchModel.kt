package com.valmerix.model

/** An exam (category) that matches a search, with its number of courses and its packages' lowest price. */
class ExamSearchModel(val id: String, val title: String, val icon: String?, val coursesCount: Int = 0, val price: Int = 0)
