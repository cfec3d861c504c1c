/*
 * Stand-in for the Facebook wrapper's /me profile (the Facebook SDK is not served by any
 * registry): the profile of the Facebook account, as data.
 */
package com.dradatro.android.common.facebook;

import java.util.Calendar;

public class FacebookMeResponse {
    private final Long id;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String gender;
    private final Calendar birthday;

    public FacebookMeResponse(Long id, String email, String firstName, String lastName, String gender, Calendar birthday) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.gender = gender;
        this.birthday = birthday;
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /** "male", "female" or another word; never null. */
    public String getGender() {
        return gender;
    }

    public Calendar getBirthday() {
        return birthday;
    }
}
