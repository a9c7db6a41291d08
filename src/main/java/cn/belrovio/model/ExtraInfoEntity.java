/*
 * Serializable value object built in one of two shapes. One constructor fills the subject, school
 * and name text. The others fill a start and end time, location, geo point, information lines and
 * questions, plus an optional location description. Fields the chosen constructor skips stay null
 * or zero. Lists are stored by reference, so changes the caller makes to them later show through
 * the getters.
 */
package cn.belrovio.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ExtraInfoEntity implements Serializable {
    private String subject;
    private String school;
    private String name;
    private long startTime;
    private long endTime;
    private String location;
    private GeoEntity geo;
    private ArrayList<String> information;
    private ArrayList<QuestionsEntity> questions;
    /**
     * Has no getter or setter, so it is set only by the seven-argument constructor and read only
     * through toString or reflective serialization.
     */
    private String locationDesc;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public GeoEntity getGeo() {
        return geo;
    }

    public void setGeo(GeoEntity geo) {
        this.geo = geo;
    }

    public ArrayList<String> getInformation() {
        return information;
    }

    public void setInformation(ArrayList<String> information) {
        this.information = information;
    }

    public ArrayList<QuestionsEntity> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<QuestionsEntity> questions) {
        this.questions = questions;
    }

    /**
     * Leaves the times at zero and location, geo, lists and locationDesc null.
     */
    public ExtraInfoEntity(String subject, String school, String name) {
        this.subject = subject;
        this.school = school;
        this.name = name;
    }

    /**
     * Leaves subject, school, name and locationDesc null; the seven-argument form below differs
     * only by also setting locationDesc.
     */
    public ExtraInfoEntity(long startTime, long endTime, String location, GeoEntity geo, ArrayList<String> information, ArrayList<QuestionsEntity> questions) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.geo = geo;
        this.information = information;
        this.questions = questions;
    }

    public ExtraInfoEntity(long startTime, long endTime, String location, GeoEntity geo, ArrayList<String> information, ArrayList<QuestionsEntity> questions, String locationDesc) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.location = location;
        this.geo = geo;
        this.information = information;
        this.questions = questions;
        this.locationDesc = locationDesc;
    }

    @Override
    public String toString() {
        // Builds a brace-wrapped field listing for logging. Null fields print as the text null,
        // and lists use their own toString. locationDesc is printed before questions, not in
        // declaration order.
        return "{" +
                "subject='" + subject + '\'' +
                ", school='" + school + '\'' +
                ", name='" + name + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", location='" + location + '\'' +
                ", geo=" + geo + "'" +
                ", information='" + information + '\'' +
                ", locationDesc='" + locationDesc + '\'' +
                ", questions=" + questions +
                '}';
    }
}
