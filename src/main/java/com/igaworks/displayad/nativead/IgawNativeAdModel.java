/*
 * Holds the fields of one native ad as parsed by IgawJSONConverter.getNativeAdModel. Plain getters
 * and setters only, with no checks on the values stored.
 */
package com.igaworks.displayad.nativead;

/**
 * 네이티브 광고 내용을 담는 모델.
 */
public class IgawNativeAdModel
{
	/**
	 * Every text field starts as an empty string and every size as 0, so a key missing from the
	 * source JSON reads as empty or zero rather than null.
	 */
	private String action = "";
	private String title = "";
	private String iconImgURL = "";
	private int iconHeight = 0;
	private int iconWidth = 0;
	private String summaryDescription = "";
	private String detailDescription = "";
	private String screenshotsImgURL = "";
	private int screenShotsHeight = 0;
	private int screenShotsWidth = 0;
	private String rating = "";

	public String getAction()
	{
		return action;
	}

	public String getDetailDescription()
	{
		return detailDescription;
	}

	public int getIconHeight()
	{
		return iconHeight;
	}

	public String getIconImgURL()
	{
		return iconImgURL;
	}

	public int getIconWidth()
	{
		return iconWidth;
	}

	public String getRating()
	{
		return rating;
	}

	public int getScreenShotsHeight()
	{
		return screenShotsHeight;
	}

	public int getScreenShotsWidth()
	{
		return screenShotsWidth;
	}

	public String getScreenshotsImgURL()
	{
		return screenshotsImgURL;
	}

	public String getSummaryDescription()
	{
		return summaryDescription;
	}

	public String getTitle()
	{
		return title;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public void setDetailDescription(String detailDescription)
	{
		this.detailDescription = detailDescription;
	}

	public void setIconHeight(int iconHeight)
	{
		this.iconHeight = iconHeight;
	}

	public void setIconImgURL(String iconImgURL)
	{
		this.iconImgURL = iconImgURL;
	}

	public void setIconWidth(int iconWidth)
	{
		this.iconWidth = iconWidth;
	}

	public void setRating(String rating)
	{
		this.rating = rating;
	}

	public void setScreenShotsHeight(int screenShotsHeight)
	{
		this.screenShotsHeight = screenShotsHeight;
	}

	public void setScreenShotsWidth(int screenShotsWidth)
	{
		this.screenShotsWidth = screenShotsWidth;
	}

	public void setScreenshotsImgURL(String screenshotsImgURL)
	{
		this.screenshotsImgURL = screenshotsImgURL;
	}

	public void setSummaryDescription(String summaryDescription)
	{
		this.summaryDescription = summaryDescription;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}
}
