package com.wb.artka.adapter;

/** NoticeBoardFragment declares a field of this type and calls nothing on it. */
public class SpecialCalendar {
}
