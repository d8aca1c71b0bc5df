/*
 * Gson deserializer that turns a JSON string into a java.util.Date. It first tries an English
 * 12-hour pattern with an AM/PM marker, then an English 24-hour pattern, and returns null if
 * neither matches.
 */
package com.jalrorex.fasting.ui.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class for deserializing date informations.
 *
 */
public class DateDeserializer implements JsonDeserializer<Date> {

 @Override
 public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {


     String dateString = element.getAsString();
     // Locale.ENGLISH keeps month names and the AM/PM marker parseable on any device locale; a
     // matching input looks like "Jan 05, 2021 3:04:05 PM".
     SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy h:mm:ss a", Locale.ENGLISH);
     try {
         return formatter.parse(dateString);
     } catch (ParseException e) {
         e.printStackTrace();
         // Fallback for input with no AM/PM marker, such as "Jan 05, 2021 15:04:05".
         SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.ENGLISH);
         try {
             return format.parse(dateString);
         } catch (ParseException e1) {
             e1.printStackTrace();
         }

         // Both parses failed; Gson stores null in the target field instead of throwing.
         return null;
     }


 }
}
