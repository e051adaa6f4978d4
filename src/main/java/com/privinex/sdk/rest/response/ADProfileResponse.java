/*
 * Gson model for the profile response: the verified and profile-survey flags, whether to show a
 * currency, its name, and a nested block of UI customization values. The field names in the JSON
 * come from the SerializedName annotations, not from the Java names.
 */
package com.privinex.sdk.rest.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Any key that is absent from the JSON leaves its boolean false and its String or object null.
 */
public class ADProfileResponse {

  @SerializedName("verified")
  public boolean verified;

  @SerializedName("isProfileSurveys")
  public boolean isProfileSurveys;

  @SerializedName("showCurrency")
  public boolean showCurrency;

  @SerializedName("currencyName")
  public String currencyName;

  /**
   * Stays null when the response has no customization object, so readers must check it before
   * reading its fields.
   */
  @SerializedName("customization")
  public ADProfileResponse.Customization customization;


  /**
   * Every value here is a String exactly as sent, such as a color or an image reference; nothing
   * is parsed or checked here.
   */
  public class Customization implements Serializable{

    @SerializedName("header_background_color")
    public String headerBgColor;

    @SerializedName("header_text_color")
    public String headerTextColor;

    @SerializedName("support_tab_text_or_border_color_static")
    public String support_tab_text_or_border_color_static;

    @SerializedName("support_tab_background_static")
    public String support_tab_background_static;

    @SerializedName("support_tab_background_on_press")
    public String support_tab_background_on_press;

    @SerializedName("offer_cards_offer_name_text")
    public String offer_cards_offer_name_text;

    @SerializedName("offer_cards_special_offer_header_text")
    public String offer_cards_special_offer_header_text;

    @SerializedName("offer_cards_special_offer_header_background")
    public String offer_cards_special_offer_header_background;

    @SerializedName("offer_cards_credit_button_text_static")
    public String offer_cards_credit_button_text_static;

    @SerializedName("offer_cards_credit_button_text_hover")
    public String offer_cards_credit_button_text_hover;

    @SerializedName("offer_cards_credit_button_background_static")
    public String offer_cards_credit_button_background_static;

    @SerializedName("offer_cards_credit_button_background_hover")
    public String offer_cards_credit_button_background_hover;

    /**
     * Here the Java name drops the _static suffix that the JSON key carries, so search by the key
     * when tracing this value.
     */
    @SerializedName("header_menu_icon_color_static")
    public String header_menu_icon_color;

    @SerializedName("header_menu_icon_color_on_press")
    public String header_menu_icon_color_on_press;

    @SerializedName("general_button_save_on_press")
    public String general_button_save_on_press;

    @SerializedName("general_button_save_static")
    public String general_button_save_static;

    @SerializedName("general_button_support_email_send_on_press")
    public String general_button_support_email_send_on_press;

    @SerializedName("general_button_support_email_send_static")
    public String general_button_support_email_send_static;

    /**
     * The background image, position and color are three separate strings; this class does not
     * combine them.
     */
    @SerializedName("offerwall_background_image")
    public String offerwall_background_image;

    @SerializedName("offerwall_background_position")
    public String offerwall_background_position;

    @SerializedName("offerwall_background_color")
    public String offerwall_background_color;

  }

}
