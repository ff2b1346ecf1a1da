package com.google.android.gms.auth.api.credentials;

/**
 * Stand-in for Google Play services' account hint request (a sign-in service this build does not
 * include): which identifiers the picker should offer.
 */
public final class HintRequest {
    public final boolean phoneNumberIdentifierSupported;
    public final boolean emailAddressIdentifierSupported;

    HintRequest(Builder builder) {
        phoneNumberIdentifierSupported = builder.phone;
        emailAddressIdentifierSupported = builder.email;
    }

    public static final class Builder {
        private boolean phone;
        private boolean email;

        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            phone = supported;
            return this;
        }

        public Builder setEmailAddressIdentifierSupported(boolean supported) {
            email = supported;
            return this;
        }

        public HintRequest build() {
            return new HintRequest(this);
        }
    }
}
