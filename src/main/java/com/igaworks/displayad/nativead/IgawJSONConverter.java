/*
 * Turns a native-ad JSON text into an IgawNativeAdModel by copying each known key into the
 * matching setter. The result is null when the input is null or when any parse or type error
 * occurs. Keys that are absent leave the model's empty-string and zero defaults in place.
 */
package com.igaworks.displayad.nativead;

import org.json.JSONObject;

public class IgawJSONConverter
{
	public static IgawNativeAdModel getNativeAdModel(String strContents)
	{
		IgawNativeAdModel model = null;
		if (strContents != null)
		{
			try
			{
				JSONObject json = new JSONObject(strContents);
				model = new IgawNativeAdModel();

				if (json.has("title"))
				{
					model.setTitle(json.getString("title"));
				}

				if (json.has("icon"))
				{
					// The icon value is read as text and parsed again as its own object, so its
					// url, height and width are looked up inside it; screenshot below works the
					// same way.
					JSONObject icon = new JSONObject(json.getString("icon"));
					if (icon.has("url"))
					{
						model.setIconImgURL(icon.getString("url"));
					}
					if(icon.has("height")){
						model.setIconHeight(icon.getInt("height"));
					}
					if(icon.has("width")){
						model.setIconWidth(icon.getInt("width"));
					}
				}

				if (json.has("summary_description"))
				{
					model.setSummaryDescription(json.getString("summary_description"));
				}

				if (json.has("detail_description"))
				{
					model.setDetailDescription(json.getString("detail_description"));
				}

				if (json.has("screenshot"))
				{
					JSONObject screenShots = new JSONObject(json.getString("screenshot"));
					if (screenShots.has("url"))
					{
						model.setScreenshotsImgURL(screenShots.getString("url"));
					}
					if(screenShots.has("height")){
						model.setScreenShotsHeight(screenShots.getInt("height"));
					}
					if(screenShots.has("width")){
						model.setScreenShotsWidth(screenShots.getInt("width"));
					}
				}

				if (json.has("rating"))
				{
					model.setRating(json.getString("rating"));
				}

				if (json.has("action"))
				{
					model.setAction(json.getString("action"));
				}
			}
			catch (Exception e)
			{
				// A failure part-way through drops the partly filled model, so callers get either
				// a complete parse or null, never a mix.
				model = null;
				e.printStackTrace();
			}
		}

		return model;
	}
}
