package com.jalrorex.fasting;

/**
 * Posted on the default EventBus when a profile value is saved. Each sender sets only the field
 * it changed; the others stay null, and subscribers skip null fields.
 */
public class MessageEvent {
    private String age;
    private String height;
    private String weight;
    private String targetWeight;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(String targetWeight) {
        this.targetWeight = targetWeight;
    }
}
