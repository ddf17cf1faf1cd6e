package com.valmerix.model;

/** A course of the stats filter list, handed with its position to the filter's callback. */
public class CoursesListForStatsFilterData {
}
