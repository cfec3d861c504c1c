/*
 * A user's account as JSON, read by UserSession.setUserData and built by UpdateUserRequestBuilder.
 * Some fields have only a getter and others only a setter, so parsed replies fill the first kind
 * and outgoing requests the second.
 */
package at.dradatro.server.comm.resources.data.user;

/**
 * A user's account data on the server. Birthday in milliseconds (midnight UTC), height in cm,
 * weight in kg, unit 0 metric or 1 imperial.
 */
public class UserData {
    /**
     * There is no setter, so id, uidt, email and avatarUrl come only from parsed replies.
     * setUserData copies id into the session's userId.
     */
    private Long id;
    private String uidt;
    private String email;
    private String firstName;
    private String lastName;
    private String gender;
    /**
     * When birthday is null, UserSession's Property.set stores the default 0 in its place.
     */
    private Long birthday;
    private Float height;
    private Float weight;
    /**
     * UserSession widens this with intValue, and UpdateUserRequestBuilder narrows it back with
     * byteValue, so a unit of 1 survives the round trip. A null unit becomes the session default
     * 0.
     */
    private Byte unit;
    /**
     * locale and countryCode have setters only, so a parsed reply never exposes them.
     */
    private String locale;
    private String countryCode;
    private String avatarUrl;
    private Boolean agbAccepted;

    public Long getId() {
        return id;
    }

    public String getUidt() {
        return uidt;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Byte getUnit() {
        return unit;
    }

    public void setUnit(Byte unit) {
        this.unit = unit;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Boolean getAgbAccepted() {
        return agbAccepted;
    }

    public void setAgbAccepted(Boolean agbAccepted) {
        this.agbAccepted = agbAccepted;
    }
}
