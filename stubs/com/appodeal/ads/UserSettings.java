// Stand-in for the Appodeal ads SDK (no ad network here). It keeps the user's settings that it is given.
package com.appodeal.ads;

public class UserSettings {
	public enum Gender { OTHER, MALE, FEMALE }
	public enum Occupation { OTHER, WORK, SCHOOL, UNIVERSITY }
	public enum Relation { OTHER, SINGLE, DATING, ENGAGED, MARRIED, SEARCHING }
	public enum Alcohol { NEGATIVE, NEUTRAL, POSITIVE }
	public enum Smoking { NEGATIVE, NEUTRAL, POSITIVE }

	private int mAge;
	private Gender mGender;
	private String mBirthday;
	private Occupation mOccupation;
	private Relation mRelation;
	private Alcohol mAlcohol;
	private Smoking mSmoking;
	private String mInterests;
	private String mEmail;

	/**
	 * Each setter only stores its value here, unlike Appodeal, which passes the user data on to
	 * its ad networks for targeting.
	 */
	public UserSettings setAge(int age) { mAge = age; return this; }
	public UserSettings setGender(Gender gender) { mGender = gender; return this; }
	public UserSettings setBirthday(String birthday) { mBirthday = birthday; return this; }
	public UserSettings setOccupation(Occupation occupation) { mOccupation = occupation; return this; }
	public UserSettings setRelation(Relation relation) { mRelation = relation; return this; }
	public UserSettings setAlcohol(Alcohol alcohol) { mAlcohol = alcohol; return this; }
	public UserSettings setSmoking(Smoking smoking) { mSmoking = smoking; return this; }
	public UserSettings setInterests(String interests) { mInterests = interests; return this; }
	public UserSettings setEmail(String email) { mEmail = email; return this; }

	public int getAge() { return mAge; }
	public Gender getGender() { return mGender; }
	public String getBirthday() { return mBirthday; }
	public Occupation getOccupation() { return mOccupation; }
	public Relation getRelation() { return mRelation; }
	public Alcohol getAlcohol() { return mAlcohol; }
	public Smoking getSmoking() { return mSmoking; }
	public String getInterests() { return mInterests; }
	public String getEmail() { return mEmail; }
}
