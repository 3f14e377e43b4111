/*
 * Plain holder of one user's fields with a getter and setter for each, plus a nested UserProfile
 * holder built the same way. Nothing is checked or converted: setters store what they get and
 * getters hand it back, so absent strings stay null and absent numbers stay 0.
 */
package com.pelnemex.account.bean;

/**
 * The user in the passport service's login answer.
 */
public class BaseUser {
    /**
     * A long, so ids past the int range fit; it is 0 until set.
     */
    private long user_id;
    private String nickname;
    private String avatar;
    /**
     * Stored apart from telephone; nothing in this class joins the two.
     */
    private String country_code;
    private String telephone;
    private String language;
    private String email;
    /**
     * An int, unlike user_id; it is 0 until set, and this class gives it no unit.
     */
    private int last_login_time;
    /**
     * Null until set, so callers reading profile fields through getUser_profile must allow for
     * null.
     */
    private UserProfile user_profile;

    public long getUser_id() {
        return user_id;
    }

    /**
     * The value is not checked, so 0 or a negative id is stored as is.
     */
    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getLast_login_time() {
        return last_login_time;
    }

    public void setLast_login_time(int last_login_time) {
        this.last_login_time = last_login_time;
    }

    /**
     * Returns the same UserProfile object that was set, so changes made through it show in this
     * user.
     */
    public UserProfile getUser_profile() {
        return user_profile;
    }

    /**
     * Replaces the whole profile; passing null clears it.
     */
    public void setUser_profile(UserProfile user_profile) {
        this.user_profile = user_profile;
    }

    /**
     * Static, so a profile can be made and filled without a BaseUser; each field is null, or 0 for
     * gender, until set.
     */
    public static class UserProfile {
        private String first_name;
        private String last_name;
        /**
         * An int code with no named values here; it is 0 until set.
         */
        private int gender;
        /**
         * A String rather than a date type, so this class enforces no format.
         */
        private String birthday;
        private String company;
        private String industry;
        private String position;
        private String education;
        private String address;
        private String city;
        private String postcode;
        private String country;

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getPostcode() {
            return postcode;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

    }
}
