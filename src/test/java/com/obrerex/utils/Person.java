package com.obrerex.utils;

/**
 * Test helper: a bean with private fields and getters, and a parent with one of its own.
 */
public class Person extends PersonBase {
	private String name = "Ann";
	private String nickname;

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}
}

class PersonBase {
	private int age = 40;

	public int getAge() {
		return age;
	}
}
