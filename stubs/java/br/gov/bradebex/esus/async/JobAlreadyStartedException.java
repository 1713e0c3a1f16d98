// Replaces the older backend's exception telling that a background job of that kind is already running.
package br.gov.bradebex.esus.async;

public class JobAlreadyStartedException extends Exception {

    public JobAlreadyStartedException(String message) {
        super(message);
    }
}
