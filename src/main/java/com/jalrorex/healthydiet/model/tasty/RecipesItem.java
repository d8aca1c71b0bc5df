/*
 * Models one recipe as Gson reads it from JSON, down to its nested parts. Sections hold
 * ComponentsItem ingredients and instructions hold steps, while nutrition, renditions,
 * compilations and a total-time tier also hang off it. Each @SerializedName ties a JSON key to a
 * field, including keys with a leading underscore that map to plain names. Only getters are
 * offered, so values come solely from deserialization. ResultsItem nests a list of these under its
 * recipes key.
 */
package com.jalrorex.healthydiet.model.tasty;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecipesItem {

	@SerializedName("approved_at")
	private int approvedAt;

	@SerializedName("aspect_ratio")
	private String aspectRatio;

	@SerializedName("beauty_url")
	private String beautyUrl;

	/**
	 * Brand and brandId come from separate keys and are not checked against each other; with no
	 * brand key this is null while brandId is 0.
	 */
	@SerializedName("brand")
	private Brand brand;

	@SerializedName("brand_id")
	private int brandId;

	@SerializedName("buzz_id")
	private Object buzzId;

	@SerializedName("nutrition_visibility")
	private String nutritionVisibility;

	/**
	 * Typed as CompilationsItem, so each element is parsed fully, whereas ResultsItem keeps its
	 * compilations as raw Objects.
	 */
	@SerializedName("compilations")
	private List<CompilationsItem> compilations;

	@SerializedName("country")
	private String country;

	/**
	 * Time fields are Object: a JSON 15 becomes Double 15.0, and JSON null or a missing key gives
	 * null, so callers test instanceof Number before reading minutes.
	 */
	@SerializedName("cook_time_minutes")
	private Object cookTimeMinutes;

	@SerializedName("created_at")
	private int createdAt;

	@SerializedName("credits")
	private List<CreditsItem> credits;

	@SerializedName("description")
	private String description;

	@SerializedName("draft_status")
	private String draftStatus;

	@SerializedName("id")
	private int id;

	@SerializedName("inspired_by_url")
	private Object inspiredByUrl;

	/**
	 * The JSON key starts with an underscore and the annotation maps it to index; renaming the
	 * field keeps the mapping, but editing the string breaks it.
	 */
	@SerializedName("_index")
	private String index;

	/**
	 * Gson keeps the JSON array order, and each InstructionsItem also carries its own position.
	 */
	@SerializedName("instructions")
	private List<InstructionsItem> instructions;

	@SerializedName("is_one_top")
	private boolean isOneTop;

	@SerializedName("is_shoppable")
	private boolean isShoppable;

	@SerializedName("video_id")
	private int videoId;

	@SerializedName("language")
	private String language;

	@SerializedName("name")
	private String name;

	/**
	 * A missing or null value leaves 0 here, so any per-serving division must guard against zero.
	 */
	@SerializedName("num_servings")
	private int numServings;

	/**
	 * null when the recipe JSON has no nutrition object; check before reading calories or other
	 * figures.
	 */
	@SerializedName("nutrition")
	private Nutrition nutrition;

	/**
	 * Like _index and _type, this underscore key maps to a field without the underscore.
	 */
	@SerializedName("_op_type")
	private String opType;

	@SerializedName("servings_noun_plural")
	private String servingsNounPlural;

	@SerializedName("thumbnail_alt_text")
	private String thumbnailAltText;

	@SerializedName("slug")
	private String slug;

	@SerializedName("tags")
	private List<TagsItem> tags;

	@SerializedName("keywords")
	private String keywords;

	@SerializedName("servings_noun_singular")
	private String servingsNounSingular;

	@SerializedName("tips_and_ratings_enabled")
	private boolean tipsAndRatingsEnabled;

	@SerializedName("prep_time_minutes")
	private Object prepTimeMinutes;

	@SerializedName("topics")
	private List<TopicsItem> topics;

	@SerializedName("thumbnail_url")
	private String thumbnailUrl;

	@SerializedName("updated_at")
	private int updatedAt;

	@SerializedName("seo_title")
	private String seoTitle;

	/**
	 * Each SectionsItem holds ComponentsItem entries, each with an Ingredient and its
	 * measurements, so ingredient data sits two lists deep.
	 */
	@SerializedName("sections")
	private List<SectionsItem> sections;

	@SerializedName("yields")
	private String yields;

	@SerializedName("total_time_tier")
	private TotalTimeTier totalTimeTier;

	@SerializedName("video_ad_content")
	private String videoAdContent;

	@SerializedName("total_time_minutes")
	private Object totalTimeMinutes;

	/**
	 * One RenditionsItem per encoded video file; the list is null, not empty, when the key is
	 * absent.
	 */
	@SerializedName("renditions")
	private List<RenditionsItem> renditions;

	@SerializedName("_type")
	private String type;

	@SerializedName("video_url")
	private String videoUrl;

	@SerializedName("show_id")
	private int showId;

	@SerializedName("original_video_url")
	private String originalVideoUrl;

	/**
	 * show is the nested object and showId the separate show_id number; Gson fills each from its
	 * own key with no cross-check.
	 */
	@SerializedName("show")
	private Show show;

	@SerializedName("canonical_id")
	private String canonicalId;

	@SerializedName("promotion")
	private String promotion;

	public String getNutritionVisibility(){
		return nutritionVisibility;
	}

	public String getCountry(){
		return country;
	}

	/**
	 * Returns the stored list itself, so changes made by a caller are seen by every other holder
	 * of this recipe.
	 */
	public List<InstructionsItem> getInstructions(){
		return instructions;
	}

	public String getKeywords(){
		return keywords;
	}

	public int getId(){
		return id;
	}

	public Brand getBrand(){
		return brand;
	}

	public String getSlug(){
		return slug;
	}

	public String getServingsNounSingular(){
		return servingsNounSingular;
	}

	public int getShowId(){
		return showId;
	}

	public Object getPrepTimeMinutes(){
		return prepTimeMinutes;
	}

	public List<SectionsItem> getSections(){
		return sections;
	}

	public List<TagsItem> getTags(){
		return tags;
	}

	public int getBrandId(){
		return brandId;
	}

	public Nutrition getNutrition(){
		return nutrition;
	}

	public String getName(){
		return name;
	}

	public List<CompilationsItem> getCompilations(){
		return compilations;
	}

	public int getNumServings(){
		return numServings;
	}

	public Object getBuzzId(){
		return buzzId;
	}

	public boolean isTipsAndRatingsEnabled(){
		return tipsAndRatingsEnabled;
	}

	public String getAspectRatio(){
		return aspectRatio;
	}

	public String getIndex(){
		return index;
	}

	public Show getShow(){
		return show;
	}

	public String getDescription(){
		return description;
	}

	public int getCreatedAt(){
		return createdAt;
	}

	public String getDraftStatus(){
		return draftStatus;
	}

	public Object getInspiredByUrl(){
		return inspiredByUrl;
	}

	public String getThumbnailUrl(){
		return thumbnailUrl;
	}

	public String getThumbnailAltText(){
		return thumbnailAltText;
	}

	public Object getTotalTimeMinutes(){
		return totalTimeMinutes;
	}

	public String getVideoUrl(){
		return videoUrl;
	}

	public int getUpdatedAt(){
		return updatedAt;
	}

	public List<CreditsItem> getCredits(){
		return credits;
	}

	public boolean isIsOneTop(){
		return isOneTop;
	}

	public int getApprovedAt(){
		return approvedAt;
	}

	public List<RenditionsItem> getRenditions(){
		return renditions;
	}

	public String getServingsNounPlural(){
		return servingsNounPlural;
	}

	public String getBeautyUrl(){
		return beautyUrl;
	}

	public boolean isIsShoppable(){
		return isShoppable;
	}

	public List<TopicsItem> getTopics(){
		return topics;
	}

	public String getType(){
		return type;
	}

	public TotalTimeTier getTotalTimeTier(){
		return totalTimeTier;
	}

	public String getOpType(){
		return opType;
	}

	public String getVideoAdContent(){
		return videoAdContent;
	}

	public String getSeoTitle(){
		return seoTitle;
	}

	public String getYields(){
		return yields;
	}

	public String getOriginalVideoUrl(){
		return originalVideoUrl;
	}

	public String getCanonicalId(){
		return canonicalId;
	}

	public Object getCookTimeMinutes(){
		return cookTimeMinutes;
	}

	public String getPromotion(){
		return promotion;
	}

	public int getVideoId(){
		return videoId;
	}
}
