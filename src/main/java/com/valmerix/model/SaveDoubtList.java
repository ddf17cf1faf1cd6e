package com.valmerix.model;

import com.valmerix.datamodels.AnsweredQuestion;

/** A doubt (a question with its answer) the user saved to their list. */
public class SaveDoubtList extends AnsweredQuestion {
}
