/*
 * Gson fills the streak, the bonus and the cycle's days from the sign-in reply; DayBonus entries
 * keep the order of the day_bonus array.
 */
package com.fenvidor.comic.rest.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A sign-in's result: the days signed in a row, the coins it gave (0 when already signed today)
 * and each day of the sign-in cycle.
 */
public class SignInDoResponse {

    @SerializedName("days")
    private int days;
    /**
     * 0 both when signing gave nothing and when the key is missing.
     */
    @SerializedName("bonus")
    private int bonus;
    /**
     * One entry per day of the cycle, each carrying its own display type.
     */
    @SerializedName("day_bonus")
    private List<DayBonus> dayBonus;

    public int getDays() {
        return days;
    }

    public int getBonus() {
        return bonus;
    }

    public List<DayBonus> getDayBonus() {
        return dayBonus;
    }

    /**
     * One day of the cycle: its number, its coins and how it shows (0 signed, 1 coin, 2 box).
     */
    public static class DayBonus {
        @SerializedName("day")
        private int day;
        @SerializedName("bonus")
        private int bonus;
        /**
         * Read as a plain int; values other than 0, 1 and 2 are passed on unchanged.
         */
        @SerializedName("show_image_type")
        private int showImageType;

        public int getDay() {
            return day;
        }

        public int getBonus() {
            return bonus;
        }

        public int getShowImageType() {
            return showImageType;
        }
    }
}
