package com.galremex.sdk.ui.facebook;

import org.json.JSONObject;

/**
 * Plain holder filled by FacebookHelper.parseResponse; fields absent from the response stay null,
 * and birthday, about, bio, gender and coverPicUrl are never set there.
 */
public class FacebookUser {

    public String name;          // facebook name
    public String facebookID;    // facebook id
    public String birthday;      // birthday with format MM/dd/yyyy
    public String email;         // facebook email
    public String about;         // facebook about
    public String bio;           // facebook bio
    public String gender;        // facebook gender
    public String coverPicUrl;   // facebook cover url
    public String token_for_business;

    public JSONObject response;  // facebook profile json response

    /*
    {
    "birthday":"03\/30\/1991",
    "gender":"male",
    "name":"User Name",
    "id":"123456778909"
     }
     */
}
