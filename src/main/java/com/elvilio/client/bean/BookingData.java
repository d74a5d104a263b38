/*
 * Serializable bean pairing a list of Content items with a booking time kept as text, with
 * getters, setters and toString.
 */
package com.elvilio.client.bean;

import com.elvilio.client.wsc.bean.Content;
import java.io.Serializable;
import java.util.List;

/**
 * Booking payload: the contents to book and when.
 */
public class BookingData implements Serializable {
    /**
     * The list is stored as passed in, and getContent returns that same reference.
     */
    private List<Content> content;
    private String bookingTime; //预约时间

    public List<Content> getContent() {
        return content;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    @Override
    public String toString() {
        // Prints the list through its own toString, so each Content's toString shapes the output.
        return "BookingData{" +
                "content=" + content +
                ", bookingTime='" + bookingTime + '\'' +
                '}';
    }
}
