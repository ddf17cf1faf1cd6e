package com.valmerix.model;

/** An item of a teacher's uploaded content, handed to its row's callback. */
public class UploadedTeachcontent {
}
