package com.zalrolia.phancyglasses;

public final class R {
    private R() {}

    public static final class raw {
        public static int zalrolia_phancy_resource_keep = 2131886099;

        private raw() {}
    }
}
