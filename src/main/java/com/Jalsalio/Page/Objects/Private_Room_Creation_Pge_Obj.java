/*
 * Static locator strings for the private room screens, which ReusableFunction's actions resolve
 * into By lookups; the seven literals here all use the name> kind, and MyRoom and RoomClose reuse
 * the public room table's values.
 */
package com.Jalsalio.Page.Objects;

/**
 * Locator table for the private room screens, in the "kind>value" form of
 * Public_Room_Creation_Pge_Obj.
 */
public class Private_Room_Creation_Pge_Obj {

	public static String MyRoom = Public_Room_Creation_Pge_Obj.MyRoom;
	public static String PrivateRoom = "name>Create Private Room";
	public static String cancel = "name>Cancel";
	public static String ConfirmDelete = "name>Confirm Delete";
	public static String passwordchecbox = "name>Password Checkbox";
	public static String password = "name>Room Password Field";
	public static String RoomName = "name>Room Name Field";
	public static String createRoom = "name>Create Room";
	public static String RoomClose = Public_Room_Creation_Pge_Obj.Roomclose;
}
