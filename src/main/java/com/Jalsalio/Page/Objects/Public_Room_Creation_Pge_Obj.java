/*
 * Locator strings for the room, login and profile screens, kept as public static fields so
 * scenario classes can pass them to the ReusableFunction helpers. Each value is written as a
 * lookup kind, a '>' and the text to match, either an accessibility name or an XPath expression.
 * Nothing here runs on its own; every value is read at the call site.
 */
package com.Jalsalio.Page.Objects;

public class Public_Room_Creation_Pge_Obj {
	
	public static String Cross = "name>Daily Check-in Close Button";
	public static String claimCheckin = "name>Check in";
	public static String MyRoom = "name>My Rooms";
	public static String PublicRoom = "name>Create Public Room";
	public static String Submit = "name>Submit";	
	public static String discover = "name>ContactList_RoomsButton";
	public static String TextField = "name>text field";
	/**
	 * Holds the same text as willdolater, so either field finds the same element.
	 */
	public static String later = "name>I'll do this later. Show me My Dashboard";
	public static String home = "name>ContactList_HomeButton";
	public static String editprofile = "name>Edit Profile";
	public static String GotoMyPaltalk  = "name>Go to My Paltalk";
	public static String AddPhoto = "name>Add Photo";
	public static String openRoom = "name>Open Room";
	public static String setting = "name>Settings Button";
	// Social ID / email Login Page
	public static String continueWithLoginNickname = "name>Log in with Nickname (Button)";
	public static String Password = "name>Password Field";
	// NickName Login Page
	public static String NickNameButton = "name>Nickname Input Field";
	public static String NickNameDropDown = "name>Nickname List Dropdown";
	/**
	 * Matches a single entry in the nickname dropdown by its shown text, so a different test
	 * account needs this value changed.
	 */
	public static String NickName = "name>Test_user01";
	public static String LoginButton = "name>Login (Button)";
	public static String logOut = "name>Log Out Button";
	
	/**
	 * These use XPath rather than a name, so they only match screens that expose web-style markup
	 * such as span, input and button tags.
	 */
	public static String addPhotosBtn = "xpath>//span[text()='Add Photos']";
	public static String chooseFileInput = "xpath>//input[@type='file']";
	/**
	 * The trailing [1] picks the first matching Done button when more than one is on screen.
	 */
	public static String doneBtn = "xpath>(//button[text()='Done'])[1]";
	public static String Dismiss = "name>Dismiss (Button)";
	public static String CLOSEB = "name>Close button (x Symbol)"; 
	public static String Roomclose = "name>Room close"; 
	public static String EditRoom = "name>Edit Room";
	public static String FillProfile = "name>Fill Profile";
	public static String Addpicture = "name>Add Picture";
	public static String willdolater = "name>I'll do this later. Show me My Dashboard";


}
