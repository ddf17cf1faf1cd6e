package com.valmerix.model

/** An exam (category) that matches a search. */
class ExamSearchModel(val id: String, val title: String, val icon: String?)
