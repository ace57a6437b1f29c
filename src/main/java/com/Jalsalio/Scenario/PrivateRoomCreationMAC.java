/*
 * Runs the private-room scenarios against the macOS app through an Appium Mac2 session and records
 * each one in an Extent HTML report. main opens the session, points the inherited driver at it and
 * runs the scenarios in a fixed order. Each scenario builds its own report test and node, then
 * clicks through the screens with fixed sleeps. It finishes with an assertion that the expected
 * element is displayed. The two deletion scenarios act on the room made by the creation scenario,
 * so they depend on that order.
 */
package com.Jalsalio.Scenario;

import com.Jalsalio.Page.Objects.Private_Room_Creation_Pge_Obj;
import com.Jalsalio.Page.Objects.Public_Room_Creation_Pge_Obj;
import com.Jalsalio.utility.Configs;
import com.Jalsalio.utility.ReusableFunction;
import com.aventstack.extentreports.ExtentReports;
import com.aventstack.extentreports.ExtentTest;
import com.aventstack.extentreports.reporter.ExtentSparkReporter;

import io.appium.java_client.mac.Mac2Driver;
import io.appium.java_client.mac.options.Mac2Options;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.Set;

import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.testng.Assert;

public class PrivateRoomCreationMAC  extends ReusableFunction {

	/**
	 * Same session as the inherited driver field; kept with its Mac2Driver type so main can quit
	 * it.
	 */
	static Mac2Driver macDriver;
	/**
	 * Instance used only for the clear and sendValue calls, which the scenarios call through an
	 * object rather than statically.
	 */
	static ReusableFunction Rf = new ReusableFunction();
	static FileReader reader;
	static Properties props;

	/**
	 * Sets up the report before any scenario runs, because each scenario calls
	 * extentreports.createTest as its first step.
	 */
	public static void beforeTestSetup() throws FileNotFoundException, IOException, InterruptedException {		
		extentreports = new ExtentReports();
		htmlReporter = new ExtentSparkReporter(System.getProperty("user.dir")+ "/reports/onboarding.html");
		extentreports.attachReporter(htmlReporter);
	}

	/**
	 * Opens the Mac2 session and runs the scenarios in order. A scenario that throws is marked
	 * failed and ends the run; the report is flushed and the session closed all the same.
	 */
	public static void main(String[] args) throws Exception {
		macDriver = new Mac2Driver(new URL(Configs.appiumServer), new Mac2Options().setBundleId(Configs.bundleId));
		// The scenarios and ReusableFunction helpers use driver, not macDriver, so this must
		// happen before the first scenario.
		driver = macDriver;
		beforeTestSetup();
		try {
			Private_Room_Creation_cancelling();
			// Runs after the cancel scenario, which leaves the My Rooms screen open; this scenario
			// starts from that screen without navigating there itself.
			Private_Room_Creation();
			// Cancelling the delete comes before the real delete so the room still exists when
			// Private_Room_Deletion looks it up by name.
			Private_Room_Cancel_Deletion();
			Private_Room_Deletion();
		} catch (Exception e) {
			// Scenarios catch only AssertionError, so any other failure, such as an element not
			// found, reaches here and is logged against the most recently created test.
			testcases.fail(e);
			throw e;
		} finally {
			extentreports.flush();
			macDriver.quit();
		}
	}
		
	
	/**
	 * Closes the daily check-in popup, opens My Rooms, starts a private room and cancels it, then
	 * asserts the Create Private Room entry is still shown.
	 */
	public static void Private_Room_Creation_cancelling() throws Exception {
		
		testcases = extentreports.createTest("Private Room Creation cancelling Scenario");
		
		ExtentTest node = testcases.createNode("Private Room cancelling Scenario 1");
		System.out.println("Private Room cancelling Scenario 1");	
		try {
			node.info("Private Room cancelling Scenario 1");
		
			// A fixed wait for the app to finish launching; the close button is clicked without
			// checking that the popup appeared.
			Thread.sleep(9000);
		ReusableFunction.clickButton(driver, Public_Room_Creation_Pge_Obj.Cross);		
		
		Thread.sleep(3000);		
		ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.MyRoom);		
		
		Thread.sleep(3000);	
		ReusableFunction.getScreenshot(driver,"MyRoom.png");
		// The report path uses a backslash separator and assumes getScreenshot writes into a
		// Screenshots folder.
		node.addScreenCaptureFromPath("Screenshots\\MyRoom.png");
		
		ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.PrivateRoom);		
		
		Thread.sleep(3000);	
		ReusableFunction.getScreenshot(driver,"MyRoomcancel.png");
		node.addScreenCaptureFromPath("Screenshots\\MyRoomcancel.png");
		
		ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.cancel);
		ReusableFunction.getScreenshot(driver,"MyRoomcancel1.png");
		node.addScreenCaptureFromPath("Screenshots\\MyRoomcancel1.png");		
		
		
		Thread.sleep(7000);
		System.out.println("Able to cancel while before crearting private room");
		
		ReusableFunction.getScreenshot(driver, "ContinueWithinvalidNickName.png");
		node.addScreenCaptureFromPath("Screenshots\\ContinueWithinvalidNickName.png");

		Thread.sleep(2000);

		// If this name is not found, findElement throws instead of failing the assertion, so the
		// exception skips the catch below and ends the run in main.
		WebElement sign = driver.findElement(By.name("Create Private Room"));
		Assert.assertEquals(sign.isDisplayed(), true, "Create Private Room");
		node.pass("Continue With Email");
		
	} catch (AssertionError e) {
        node.fail("Assertion failed: " + e.getMessage());
        ReusableFunction.getScreenshot(driver, "ContinueWithinvalidNickName.png");
		node.addScreenCaptureFromPath("Screenshots\\ContinueWithinvalidNickName.png");
        }	
		
	}
	
	
	
	
	/**
	 * Right-clicks the created room, picks Delete this room and confirms, then asserts a Delete
	 * Private Room element is displayed.
	 */
	public static void Private_Room_Deletion() throws Exception {		
		testcases = extentreports.createTest("Private Room Deletion Scenario");
		ExtentTest node = testcases.createNode("Private Room Deletion Scenario");
		System.out.println("Private Room Deletion Scenario");
		try {
			node.info("Private Room Deletion");
			Thread.sleep(9000);
			 
			// Fixed text rather than Configs.RoomName, so it only finds the room if the created
			// room carries this exact name.
			By createdPrivateRoom = By.name("Test_user01s Private Room");
			WebElement roomElement = driver.findElement(createdPrivateRoom);
			Actions actions = new Actions(driver);
			// The delete option is in the context menu, so a right-click is needed rather than a
			// normal click.
			actions.contextClick(roomElement).perform();
			Thread.sleep(3000); 
			 
			   Set<String> windowHandles = driver.getWindowHandles();
			 // Iterate over the window handles
		        for (String handle : windowHandles) {
		            // Switch to each window handle
		            driver.switchTo().window(handle);
		         // Check the title of the window
		            String title = driver.getTitle();
		            // Breaks out with the driver switched to the first window whose title contains
		            // QNSPanel; if none matches, the driver stays on the last handle in the loop.
		            if (title.contains("QNSPanel")) { 
		                
		                break;
		            }
		        }
			 
			 driver.findElement(By.name("Delete this room")).click();
			 Thread.sleep(5000); 
			// Confirms the prompt opened by Delete this room; the screenshot is taken after the
			// click.
			ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.ConfirmDelete);			
			ReusableFunction.getScreenshot(driver, "ConfirmDlete.png");
			node.addScreenCaptureFromPath("Screenshots\\ConfirmDlete.png");
			
			
			Thread.sleep(7000);
			System.out.println("Able to Delete private room");
			
			ReusableFunction.getScreenshot(driver, "ContinueWithinvalidNickName.png");
			node.addScreenCaptureFromPath("Screenshots\\ContinueWithinvalidNickName.png");

			Thread.sleep(2000);

			WebElement sign = driver.findElement(By.name("Delete Private Room"));
			Assert.assertEquals(sign.isDisplayed(), true, "Delete Private Room");
			node.pass("Deleted Private Room");
			
		} catch (AssertionError e) {
	        node.fail("Assertion failed: " + e.getMessage());
	        ReusableFunction.getScreenshot(driver, "ContinueWithinvalidNickName.png");
			node.addScreenCaptureFromPath("Screenshots\\ContinueWithinvalidNickName.png");
	        }
	
	}
	
	
	/**
	 * Follows the same right-click and Delete this room path as Private_Room_Deletion but presses
	 * cancel, so the room is left in place.
	 */
	public static void Private_Room_Cancel_Deletion() throws Exception {		
		testcases = extentreports.createTest("Private Room Cancel Deletion Scenario");
		ExtentTest node = testcases.createNode("Private Room Cancel Deletion Scenario");
		System.out.println("Private Room Cancel Deletion Scenario");
		try {
			node.info("Private Room Cancel Deletion");
			Thread.sleep(9000);
			By createdPrivateRoom = By.name("Test_user01s Private Room");
			WebElement roomElement = driver.findElement(createdPrivateRoom);
			Actions actions = new Actions(driver);
			actions.contextClick(roomElement).perform();
			Thread.sleep(3000); 
			 
			 Set<String> windowHandles = driver.getWindowHandles();
			 // Iterate over the window handles
		        for (String handle : windowHandles) {
		            // Switch to each window handle
		            driver.switchTo().window(handle);
		         // Check the title of the window
		            String title = driver.getTitle();
		            if (title.contains("QNSPanel")) { 
		                
		                break;
		            }
		        }
			 
			 driver.findElement(By.name("Delete this room")).click();
			 Thread.sleep(5000); 
			ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.cancel);	
			
			ReusableFunction.getScreenshot(driver, "cancelDeleteRoom.png");
			node.addScreenCaptureFromPath("Screenshots\\cancelDeleteRoom.png");
			
			
			Thread.sleep(7000);
			System.out.println("Able to cancel before Deletion for private room");
			

			// The assertion message is the text shown in the report when this element is found but
			// not displayed.
			WebElement sign = driver.findElement(By.name("Cancel Private Room"));
			Assert.assertEquals(sign.isDisplayed(), true, "Cancelling Private Room not visible!");
			node.pass("Cancel Private Room");
			
			
		} catch (AssertionError e) {
	        node.fail("Assertion failed: " + e.getMessage());
	        ReusableFunction.getScreenshot(driver, "ContinueWithinvalidNickName.png");
			node.addScreenCaptureFromPath("Screenshots\\ContinueWithinvalidNickName.png");
	        }
	
	}
	
		
	
	/**
	 * Opens the private-room form, turns on the password option, fills password and room name from
	 * Configs, creates the room and closes it, then asserts Create Private Room is shown again.
	 */
	public static void Private_Room_Creation() throws Exception {
		
		testcases = extentreports.createTest("Private Room Creation Scenario");
		
		ExtentTest node = testcases.createNode("Private Room Creation Scenario 1");
		System.out.println("Private Room Creation Scenario 1");	
		try {
			node.info("Private Room Creation Scenario 1");
			
			Thread.sleep(9000);			
			ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.PrivateRoom);
			
			Thread.sleep(3000);	
			ReusableFunction.getScreenshot(driver,"RoomName.png");
			node.addScreenCaptureFromPath("Screenshots\\RoomName.png");
			
			// The password field is only clicked after this checkbox, so the checkbox has to come
			// first.
			ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.passwordchecbox);
					

			Thread.sleep(3000);
			ReusableFunction.getScreenshot(driver,"Password.png");
			node.addScreenCaptureFromPath("Screenshots\\Password.png");
			
			ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.password);		
			// Clears first so sendValue does not add to any text already in the field.
			Rf.clear(driver, Private_Room_Creation_Pge_Obj.password);			
			Rf.sendValue(driver, Private_Room_Creation_Pge_Obj.password, Configs.username_password);
			
			Thread.sleep(3000);
			ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.RoomName);		
			Rf.clear(driver, Private_Room_Creation_Pge_Obj.RoomName);			
			Rf.sendValue(driver, Private_Room_Creation_Pge_Obj.RoomName, Configs.RoomName);
			
			
			ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.createRoom);
			
			ReusableFunction.getScreenshot(driver,"createRoom.png");
			node.addScreenCaptureFromPath("Screenshots\\createRoom.png");
			
			Thread.sleep(3000);
			// Closes the new room's window so the next scenario starts from the room list where
			// the created room is listed.
			ReusableFunction.clickButton(driver, Private_Room_Creation_Pge_Obj.RoomClose);

			ReusableFunction.getScreenshot(driver,"Roomclose.png");
			node.addScreenCaptureFromPath("Screenshots\\Roomclose.png");
			
			Thread.sleep(3000);
			System.out.println("Able to create crearting private room");
			
			ReusableFunction.getScreenshot(driver, "ContinueWithinvalidNickName.png");
			node.addScreenCaptureFromPath("Screenshots\\ContinueWithinvalidNickName.png");

			Thread.sleep(2000);

			WebElement sign = driver.findElement(By.name("Create Private Room"));
			Assert.assertEquals(sign.isDisplayed(), true, "Create Private Room");
			node.pass("Continue With Email");
			
		} catch (AssertionError e) {
	        node.fail("Assertion failed: " + e.getMessage());
	        ReusableFunction.getScreenshot(driver, "ContinueWithinvalidNickName.png");
			node.addScreenCaptureFromPath("Screenshots\\ContinueWithinvalidNickName.png");
	        }	
		
	}
	
	
}
