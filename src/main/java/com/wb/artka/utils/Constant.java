/*
 * Holds the endpoint URLs as static strings, each the base address followed by one path name. The
 * runnables pass one of them to OneInstanceOkHttpClientUtil.getJsonByPost. BASE comes from a
 * system property, so none of these is a compile-time constant; each is built when the class is
 * first initialised.
 */
package com.wb.artka.utils;

/**
 * The server's addresses, all built from one base address: the system property artka.server, by
 * default this machine.
 */
public class Constant {
	public static final String BASE = System.getProperty("artka.server", "http://127.0.0.1:8765/");

	/**
	 * Each path is the constant's name in lower case, so a new endpoint follows the same pattern.
	 */
	public static final String LOGIN_URL = BASE + "login_url";
	public static final String REGISTER_URL = BASE + "register_url";
	public static final String GETCODE = BASE + "getcode";
	public static final String CustomerService_URL = BASE + "customerservice_url";
	public static final String GETNOTENEWS = BASE + "getnotenews";
	public static final String IMAGEUPLOAD = BASE + "imageupload";
	public static final String SHANGCHUANG = BASE + "shangchuang";
	public static final String INFOLIST = BASE + "infolist";
	public static final String GETTEACHERAGENCY = BASE + "getteacheragency";
	public static final String GETTEACHERCLASS = BASE + "getteacherclass";
	public static final String INFOADD = BASE + "infoadd";
	public static final String UPDATESUB = BASE + "updatesub";
	public static final String DELINFO = BASE + "delinfo";
	public static final String COURSEMP4SUB = BASE + "coursemp4sub";
	public static final String COURSEMP4LIST = BASE + "coursemp4list";
	public static final String COURSEINFO = BASE + "courseinfo";
	public static final String COURSEINFOLIST = BASE + "courseinfolist";
	public static final String COMMENTSUB = BASE + "commentsub";
	public static final String COURSELIKE = BASE + "courselike";
	public static final String COLLECTION = BASE + "collection";
	public static final String DELMP4 = BASE + "delmp4";
	public static final String COLLECTLIST = BASE + "collectlist";
	public static final String DELCOLLECT = BASE + "delcollect";
	public static final String AGENCYLIST = BASE + "agencylist";
	public static final String AGENCYMAP = BASE + "agencymap";
	public static final String AGENCYINFO = BASE + "agencyinfo";
	public static final String DISCUSSLIST = BASE + "discusslist";
	public static final String AGENCYCOMMET = BASE + "agencycommet";
	public static final String STANDCOURSETYPE = BASE + "standcoursetype";
	public static final String SPECIALCOURSETYPE = BASE + "specialcoursetype";
	public static final String CLASSLIST = BASE + "classlist";
	public static final String TECLASSLIST = BASE + "teclasslist";
	public static final String CLASSINFO = BASE + "classinfo";
	public static final String CLASSSINGPAGE = BASE + "classsingpage";
	public static final String CLASSSING = BASE + "classsing";
	public static final String APPLYSUB = BASE + "applysub";
	public static final String CLASS_URL = BASE + "class_url";
	public static final String MEMBERLIST = BASE + "memberlist";
	public static final String NOTICESUB = BASE + "noticesub";
	public static final String LETTER_URL = BASE + "letter_url";
	public static final String NOTESUB = BASE + "notesub";
	public static final String DELNOTE = BASE + "delnote";
	/**
	 * SignRunnable posts to SIGNLIST when isLoad is true and to SIGNSUB otherwise.
	 */
	public static final String SIGNLIST = BASE + "signlist";
	public static final String SIGNSUB = BASE + "signsub";
	/**
	 * SUGGESSUB, TEACHERLIST, UPDATEPAGE and UPDATEPERSONAL are the endpoints of SuggesRunnable,
	 * TeacherListRunnable, UpdateNoticePageRunnable and UpdatePersonalRunnable.
	 */
	public static final String SUGGESSUB = BASE + "suggessub";
	public static final String TEACHERLIST = BASE + "teacherlist";
	public static final String UPDATEPAGE = BASE + "updatepage";
	public static final String UPDATEPERSONAL = BASE + "updatepersonal";
}
