package com.valmerix.adapter

/** The saved list's practice rows; the screen declares one and shows none yet. */
class PracticeAdapter
