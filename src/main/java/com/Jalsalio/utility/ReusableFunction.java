package com.Jalsalio.utility;

import com.aventstack.extentreports.ExtentReports;
import com.aventstack.extentreports.ExtentTest;
import com.aventstack.extentreports.reporter.ExtentSparkReporter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.openqa.selenium.By;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;

/**
 * Base class of the scenarios: the session's driver, the Extent report objects, and the element
 * actions. A locator is a page object's "kind>value" string: "xpath>" is an XPath, "name>" an
 * accessibility name, and the value is all that follows the first '>'.
 */
public class ReusableFunction {

	public static WebDriver driver;
	public static ExtentReports extentreports;
	public static ExtentSparkReporter htmlReporter;
	public static ExtentTest testcases;

	static By locate(String locator) {
		int split = locator.indexOf('>');
		String value = locator.substring(split + 1);
		return locator.substring(0, split).equals("xpath") ? By.xpath(value) : By.name(value);
	}

	public static void clickButton(WebDriver driver, String locator) {
		driver.findElement(locate(locator)).click();
	}

	public void clear(WebDriver driver, String locator) {
		driver.findElement(locate(locator)).clear();
	}

	public void sendValue(WebDriver driver, String locator, String value) {
		driver.findElement(locate(locator)).sendKeys(value);
	}

	/**
	 * Saves the screen as reports/Screenshots/fileName, where the report's "Screenshots\..."
	 * attachments point.
	 */
	public static void getScreenshot(WebDriver driver, String fileName) throws IOException {
		File file = new File(System.getProperty("user.dir") + "/reports/Screenshots/" + fileName);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES));
	}
}
