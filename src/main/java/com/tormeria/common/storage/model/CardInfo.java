/*
 * Serializable holder for one access card: the person's id, the card name, a background id and the
 * card's NFC UID, with plain getters and setters and no validation. toString quotes the name and
 * the UID but prints id and bgID bare, so a null id shows as null without quotes.
 */
package com.tormeria.common.storage.model;

import java.io.Serializable;

public class CardInfo implements Serializable {

    private String id;//人ID
    private String cardName;//门禁卡名字
    private int bgID;//门禁卡 背景ID
    private String NFCCardUID;//门禁卡NFC UID

    public int getBgID() {
        return bgID;
    }

    public String getCardName() {
        return cardName;
    }

    public String getId() {
        return id;
    }

    public String getNFCCardUID() {
        return NFCCardUID;
    }

    public void setBgID(int bgID) {
        this.bgID = bgID;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNFCCardUID(String NFCCardUID) {
        this.NFCCardUID = NFCCardUID;
    }

    @Override
    public String toString() {
        return "CardInfo{" +
                "id=" + id +
                ", cardName='" + cardName + '\'' +
                ", bgID=" + bgID +
                ", NFCCardUID='" + NFCCardUID + '\'' +
                '}';
    }
}
