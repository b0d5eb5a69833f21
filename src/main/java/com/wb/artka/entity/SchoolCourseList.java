/*
 * Serializable bean for a course search page. It holds paging strings, a list of Schools results,
 * and three option lists: one of Cityes and two of Course.
 */
package com.wb.artka.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索课程页面数据
 * 
 */
public class SchoolCourseList implements Serializable {
	/**
	 * Page and count stay strings, so callers parse them; null or non-numeric input passes through
	 * unchecked.
	 */
	private String page;
	private String count;
	private ArrayList<Schools> list;
	private ArrayList<Cityes> search_city_list;
	/**
	 * search_join and search_course_type share the Course type, so a caller tells them apart only
	 * by which getter it used.
	 */
	private ArrayList<Course> search_join;
	private ArrayList<Course> search_course_type;
	
	public ArrayList<Course> getSearch_join() {
		return search_join;
	}

	public void setSearch_join(ArrayList<Course> search_join) {
		this.search_join = search_join;
	}

	public ArrayList<Course> getSearch_course_type() {
		return search_course_type;
	}

	public void setSearch_course_type(ArrayList<Course> search_course_type) {
		this.search_course_type = search_course_type;
	}

	public ArrayList<Schools> getList() {
		return list;
	}

	public void setList(ArrayList<Schools> list) {
		this.list = list;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<Cityes> getSearch_city_list() {
		return search_city_list;
	}

	public void setSearch_city_list(ArrayList<Cityes> search_city_list) {
		this.search_city_list = search_city_list;
	}

}
