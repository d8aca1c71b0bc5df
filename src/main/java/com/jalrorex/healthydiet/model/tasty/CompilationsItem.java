/*
 * Holds one compilation entry that Gson fills from JSON, with each @SerializedName tying a
 * snake_case key to a camelCase field. The class offers only getters, so its values come from
 * deserialization alone. Keys missing from the JSON leave fields at their defaults: null for
 * objects and lists, 0 for int, false for boolean. Its show list nests ShowItem objects.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompilationsItem {

	/**
	 * Read as a Java int, so a JSON number with a fraction or beyond int range makes Gson throw
	 * during parsing rather than store a rounded value.
	 */
	@SerializedName("approved_at")
	private int approvedAt;

	@SerializedName("aspect_ratio")
	private String aspectRatio;

	@SerializedName("beauty_url")
	private String beautyUrl;

	/**
	 * Typed Object, so Gson picks the runtime type from the JSON: a number becomes a Double, text
	 * a String, an object a map. Callers must check the type before casting.
	 */
	@SerializedName("buzz_id")
	private Object buzzId;

	@SerializedName("canonical_id")
	private String canonicalId;

	@SerializedName("country")
	private String country;

	@SerializedName("created_at")
	private int createdAt;

	@SerializedName("description")
	private Object description;

	@SerializedName("draft_status")
	private String draftStatus;

	/**
	 * Elements are untyped for the same reason, so each item may be a map, list, String or Double.
	 */
	@SerializedName("facebook_posts")
	private List<Object> facebookPosts;

	@SerializedName("id")
	private int id;

	@SerializedName("is_shoppable")
	private boolean isShoppable;

	@SerializedName("keywords")
	private Object keywords;

	@SerializedName("language")
	private String language;

	@SerializedName("name")
	private String name;

	@SerializedName("promotion")
	private String promotion;

	@SerializedName("show")
	private List<ShowItem> show;

	@SerializedName("slug")
	private String slug;

	@SerializedName("thumbnail_alt_text")
	private String thumbnailAltText;

	@SerializedName("thumbnail_url")
	private String thumbnailUrl;

	@SerializedName("video_id")
	private int videoId;

	@SerializedName("video_url")
	private String videoUrl;

	public String getAspectRatio(){
		return aspectRatio;
	}

	public String getCountry(){
		return country;
	}

	public boolean isIsShoppable(){
		return isShoppable;
	}

	public Object getKeywords(){
		return keywords;
	}

	public List<Object> getFacebookPosts(){
		return facebookPosts;
	}

	public List<ShowItem> getShow(){
		return show;
	}

	public Object getDescription(){
		return description;
	}

	public int getCreatedAt(){
		return createdAt;
	}

	public String getLanguage(){
		return language;
	}

	public String getDraftStatus(){
		return draftStatus;
	}

	public String getThumbnailUrl(){
		return thumbnailUrl;
	}

	public String getThumbnailAltText(){
		return thumbnailAltText;
	}

	public String getVideoUrl(){
		return videoUrl;
	}

	public int getApprovedAt(){
		return approvedAt;
	}

	public String getName(){
		return name;
	}

	public String getCanonicalId(){
		return canonicalId;
	}

	public int getId(){
		return id;
	}

	public String getBeautyUrl(){
		return beautyUrl;
	}

	public Object getBuzzId(){
		return buzzId;
	}

	public String getSlug(){
		return slug;
	}

	public String getPromotion(){
		return promotion;
	}

	public int getVideoId(){
		return videoId;
	}
}
