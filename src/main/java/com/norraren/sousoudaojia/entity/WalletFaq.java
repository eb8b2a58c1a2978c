/*
 * Holds one wallet question with its answer, set through the two-argument constructor or the
 * setters; the no-argument constructor leaves both null.
 */
package com.norraren.sousoudaojia.entity;

public class WalletFaq {
    private String question;
    private String answer;

    public WalletFaq() {
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        // Prints under the label AboutWalletInfo, with the field names capitalised.
        return "AboutWalletInfo [Question=" + question + ", Answer=" + answer + "]";
    }

    public WalletFaq(String question, String answer) {
        this.question = question;
        this.answer = answer;
    }
}
