/*
 * Gson fills cards from "cardlist"; it stays null when the reply lacks that key.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Cards parsed from "cardlist".
 */
public class CardListResponse extends BaseResponse {

    @SerializedName("cardlist")
    private List<CardRecord> cards;

    public List<CardRecord> getCards() {
        return cards;
    }
}
