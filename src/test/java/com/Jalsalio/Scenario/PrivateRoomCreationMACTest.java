package com.Jalsalio.Scenario;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertThrows;
import static org.testng.Assert.assertTrue;

import com.Jalsalio.Page.Objects.Public_Room_Creation_Pge_Obj;
import com.Jalsalio.utility.Configs;
import com.Jalsalio.utility.ReusableFunction;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.testng.annotations.Test;

/**
 * Runs the program's start against the stand-in in stubs/, and reads its report and the
 * stand-in's lines.
 */
public class PrivateRoomCreationMACTest {

	static final String ROOM = "Test_user01s Private Room";

	/** Runs the start against the stand-in logged in as nickname; returns the stand-in's lines. */
	static String runAs(String nickname) throws Exception {
		Process standIn = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/MacAppStandIn.java", nickname).redirectErrorStream(true).start();
		StringBuffer lines = new StringBuffer();
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
			String ready = out.readLine();
			// The banner is printed only after the server is listening, so waiting for it keeps
			// the run from starting before port 4723 answers; any other first line, such as an
			// exception, becomes the failure message.
			assertTrue(ready != null && ready.startsWith("Stand-in ready"), ready);
			Thread reader = new Thread(() -> out.lines().forEach(line -> lines.append(line).append('\n')));
			reader.start();
			try {
				PrivateRoomCreationMAC.main(new String[0]);
			} finally {
				standIn.destroy();
				reader.join();
			}
		} finally {
			standIn.destroyForcibly().waitFor();
		}
		return lines.toString();
	}

	static String report() throws Exception {
		return Files.readString(Path.of("reports/onboarding.html"));
	}

	/** The report's heading for a scenario that ended with status "pass" or "fail". */
	static String heading(String status, String scenario) {
		return "<h5 class=\"test-status text-" + status + "\">" + scenario + "</h5>";
	}

	/** Checks that each screenshot the report attaches is a non-empty file; returns how many. */
	static int attachedShots(String report) throws Exception {
		Matcher shot = Pattern.compile("data-featherlight='([^']+)'").matcher(report);
		int shots = 0;
		// Each match is a path relative to reports/ written with backslashes, e.g.
		// Screenshots\a.png is checked as reports/Screenshots/a.png; a missing file makes
		// Files.size throw.
		for (; shot.find(); shots++)
			assertTrue(Files.size(Path.of("reports", shot.group(1).replace('\\', '/'))) > 0, shot.group(1));
		return shots;
	}

	@Test
	public void fourScenariosPassAndChangeTheApp() throws Exception {
		String lines = runAs("Test_user01");
		String report = report();
		for (String scenario : List.of("Private Room Creation cancelling Scenario", "Private Room Creation Scenario",
				"Private Room Cancel Deletion Scenario", "Private Room Deletion Scenario"))
			assertTrue(report.contains(heading("pass", scenario)), scenario);
		// indexOf gives -1 for a missing line, so created >= 0 together with the chain below
		// requires all three lines in this order; the trailing newline rejects any text after the
		// password.
		int created = lines.indexOf("Room created: " + ROOM + ", titled " + Configs.RoomName + ", password "
				+ Configs.username_password + "\n");
		int kept = lines.indexOf("Deletion cancelled, room kept: " + ROOM);
		int deleted = lines.indexOf("Room deleted: " + ROOM);
		assertTrue(created >= 0 && created < kept && kept < deleted, lines);
		assertEquals(attachedShots(report), 12);
	}

	@Test
	public void runStopsWhereTheRoomIsMissing() throws Exception {
		assertThrows(NoSuchElementException.class, () -> runAs("Other_user"));
		String report = report();
		assertTrue(report.contains(heading("pass", "Private Room Creation Scenario")));
		assertTrue(report.contains(heading("fail", "Private Room Cancel Deletion Scenario")));
		assertFalse(report.contains("Private Room Deletion Scenario"));
	}

	@Test
	public void failedCheckAttachesTheScreenshotItSaved() throws Exception {
		WebElement hidden = (WebElement) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { WebElement.class }, (proxy, method, args) -> method.getName().equals("isDisplayed") ? false : null);
		// findElement always returns the hidden element and any other call returns one byte, which
		// getScreenshot writes as a one-byte file, enough to pass attachedShots.
		ReusableFunction.driver = (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { WebDriver.class, TakesScreenshot.class },
				(proxy, method, args) -> method.getName().equals("findElement") ? hidden : new byte[] { 1 });
		PrivateRoomCreationMAC.beforeTestSetup();
		PrivateRoomCreationMAC.Private_Room_Creation_cancelling();
		ReusableFunction.extentreports.flush();
		String report = report();
		assertTrue(report.contains(heading("fail", "Private Room Creation cancelling Scenario")));
		assertEquals(attachedShots(report), 5);
	}

	@Test
	public void locatorKindChoosesNameOrXpath() {
		List<Object> asked = new ArrayList<>();
		WebDriver driver = (WebDriver) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { WebDriver.class }, (proxy, method, args) -> {
					// Records the By passed to findElement, then fails the lookup so that
					// clickButton goes no further.
					asked.add(args[0]);
					throw new NoSuchElementException("none");
				});
		for (String locator : List.of(Public_Room_Creation_Pge_Obj.Cross, Public_Room_Creation_Pge_Obj.doneBtn))
			assertThrows(NoSuchElementException.class, () -> ReusableFunction.clickButton(driver, locator));
		assertEquals(asked, List.of(By.name("Daily Check-in Close Button"), By.xpath("(//button[text()='Done'])[1]")));
	}
}
