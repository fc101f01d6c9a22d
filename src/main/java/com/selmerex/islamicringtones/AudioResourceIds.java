/*
 * Holds a flat table of named int constants in one nested class, with no methods and no state that
 * changes. Code elsewhere refers to a sound by one of these names rather than by its number. Each
 * field is a compile-time constant, so Java copies its value into every class that reads it, and a
 * changed value only takes effect in callers that are recompiled.
 */
package com.selmerex.islamicringtones;

/**
 * Every member is static, so the outer class serves only to group the nested class under one name.
 */
public final class AudioResourceIds {
    /**
     * Groups 151 constants: list_ringtones, plus ringtone1 through ringtone150 with no gap in the
     * numbering. The fields are laid out in the string order of their names, not in numeric order,
     * and the values rise by exactly one down that order. That is why ringtone10 sits directly
     * after ringtone1.
     */
    public static final class RingtoneIds {
        /**
         * Written first, but its value is the largest in the class: one above ringtone99
         * (2131427477 + 1 = 2131427478), so it takes the next value after the last ringtone in
         * name order.
         */
        public static final int list_ringtones = 2131427478;
        /**
         * Lowest value in the class; ringtone1 through ringtone150 span the 150 values from
         * 2131427328 to 2131427477 inclusive, so each value is used exactly once.
         */
        public static final int ringtone1 = 2131427328;
        public static final int ringtone10 = 2131427329;
        /**
         * ringtone100 gets the third value because "ringtone100" sorts before "ringtone101" and
         * "ringtone11"; the digits are compared as text, not as numbers.
         */
        public static final int ringtone100 = 2131427330;
        public static final int ringtone101 = 2131427331;
        public static final int ringtone102 = 2131427332;
        public static final int ringtone103 = 2131427333;
        public static final int ringtone104 = 2131427334;
        public static final int ringtone105 = 2131427335;
        public static final int ringtone106 = 2131427336;
        public static final int ringtone107 = 2131427337;
        public static final int ringtone108 = 2131427338;
        public static final int ringtone109 = 2131427339;
        /**
         * A worked case of the text ordering: ringtone11 = 2131427340 comes right after
         * ringtone109 = 2131427339, because every name starting "ringtone10" sorts before
         * "ringtone11".
         */
        public static final int ringtone11 = 2131427340;
        public static final int ringtone110 = 2131427341;
        public static final int ringtone111 = 2131427342;
        public static final int ringtone112 = 2131427343;
        public static final int ringtone113 = 2131427344;
        public static final int ringtone114 = 2131427345;
        public static final int ringtone115 = 2131427346;
        public static final int ringtone116 = 2131427347;
        public static final int ringtone117 = 2131427348;
        public static final int ringtone118 = 2131427349;
        public static final int ringtone119 = 2131427350;
        public static final int ringtone12 = 2131427351;
        public static final int ringtone120 = 2131427352;
        public static final int ringtone121 = 2131427353;
        public static final int ringtone122 = 2131427354;
        public static final int ringtone123 = 2131427355;
        public static final int ringtone124 = 2131427356;
        public static final int ringtone125 = 2131427357;
        public static final int ringtone126 = 2131427358;
        public static final int ringtone127 = 2131427359;
        public static final int ringtone128 = 2131427360;
        public static final int ringtone129 = 2131427361;
        public static final int ringtone13 = 2131427362;
        public static final int ringtone130 = 2131427363;
        public static final int ringtone131 = 2131427364;
        public static final int ringtone132 = 2131427365;
        public static final int ringtone133 = 2131427366;
        public static final int ringtone134 = 2131427367;
        public static final int ringtone135 = 2131427368;
        public static final int ringtone136 = 2131427369;
        public static final int ringtone137 = 2131427370;
        public static final int ringtone138 = 2131427371;
        public static final int ringtone139 = 2131427372;
        public static final int ringtone14 = 2131427373;
        public static final int ringtone140 = 2131427374;
        public static final int ringtone141 = 2131427375;
        public static final int ringtone142 = 2131427376;
        public static final int ringtone143 = 2131427377;
        public static final int ringtone144 = 2131427378;
        public static final int ringtone145 = 2131427379;
        public static final int ringtone146 = 2131427380;
        public static final int ringtone147 = 2131427381;
        public static final int ringtone148 = 2131427382;
        public static final int ringtone149 = 2131427383;
        public static final int ringtone15 = 2131427384;
        /**
         * ringtone150 is followed by ringtone16 rather than ringtone151, because 150 is the
         * highest number present and "150" sorts before "16".
         */
        public static final int ringtone150 = 2131427385;
        public static final int ringtone16 = 2131427386;
        public static final int ringtone17 = 2131427387;
        public static final int ringtone18 = 2131427388;
        public static final int ringtone19 = 2131427389;
        /**
         * ringtone2 lands at 2131427390, 62 above ringtone1. Every name starting "ringtone1" sorts
         * ahead of it: ringtone1 itself (1), ringtone10 to ringtone19 (10) and ringtone100 to
         * ringtone150 (51), which makes 62.
         */
        public static final int ringtone2 = 2131427390;
        public static final int ringtone20 = 2131427391;
        public static final int ringtone21 = 2131427392;
        public static final int ringtone22 = 2131427393;
        public static final int ringtone23 = 2131427394;
        public static final int ringtone24 = 2131427395;
        public static final int ringtone25 = 2131427396;
        public static final int ringtone26 = 2131427397;
        public static final int ringtone27 = 2131427398;
        public static final int ringtone28 = 2131427399;
        public static final int ringtone29 = 2131427400;
        public static final int ringtone3 = 2131427401;
        public static final int ringtone30 = 2131427402;
        public static final int ringtone31 = 2131427403;
        public static final int ringtone32 = 2131427404;
        public static final int ringtone33 = 2131427405;
        public static final int ringtone34 = 2131427406;
        public static final int ringtone35 = 2131427407;
        public static final int ringtone36 = 2131427408;
        public static final int ringtone37 = 2131427409;
        public static final int ringtone38 = 2131427410;
        public static final int ringtone39 = 2131427411;
        public static final int ringtone4 = 2131427412;
        public static final int ringtone40 = 2131427413;
        public static final int ringtone41 = 2131427414;
        public static final int ringtone42 = 2131427415;
        public static final int ringtone43 = 2131427416;
        public static final int ringtone44 = 2131427417;
        public static final int ringtone45 = 2131427418;
        public static final int ringtone46 = 2131427419;
        public static final int ringtone47 = 2131427420;
        public static final int ringtone48 = 2131427421;
        public static final int ringtone49 = 2131427422;
        /**
         * From ringtone2 onward each single-digit name is followed only by its ten two-digit
         * names, since the three-digit names stop at 150. For example, ringtone4 = 2131427412,
         * ringtone40 to ringtone49 take the next ten values, and ringtone5 is 2131427412 + 11 =
         * 2131427423.
         */
        public static final int ringtone5 = 2131427423;
        public static final int ringtone50 = 2131427424;
        public static final int ringtone51 = 2131427425;
        public static final int ringtone52 = 2131427426;
        public static final int ringtone53 = 2131427427;
        public static final int ringtone54 = 2131427428;
        public static final int ringtone55 = 2131427429;
        public static final int ringtone56 = 2131427430;
        public static final int ringtone57 = 2131427431;
        public static final int ringtone58 = 2131427432;
        public static final int ringtone59 = 2131427433;
        public static final int ringtone6 = 2131427434;
        public static final int ringtone60 = 2131427435;
        public static final int ringtone61 = 2131427436;
        public static final int ringtone62 = 2131427437;
        public static final int ringtone63 = 2131427438;
        public static final int ringtone64 = 2131427439;
        public static final int ringtone65 = 2131427440;
        public static final int ringtone66 = 2131427441;
        public static final int ringtone67 = 2131427442;
        public static final int ringtone68 = 2131427443;
        public static final int ringtone69 = 2131427444;
        public static final int ringtone7 = 2131427445;
        public static final int ringtone70 = 2131427446;
        public static final int ringtone71 = 2131427447;
        public static final int ringtone72 = 2131427448;
        public static final int ringtone73 = 2131427449;
        public static final int ringtone74 = 2131427450;
        public static final int ringtone75 = 2131427451;
        public static final int ringtone76 = 2131427452;
        public static final int ringtone77 = 2131427453;
        public static final int ringtone78 = 2131427454;
        public static final int ringtone79 = 2131427455;
        public static final int ringtone8 = 2131427456;
        public static final int ringtone80 = 2131427457;
        public static final int ringtone81 = 2131427458;
        public static final int ringtone82 = 2131427459;
        public static final int ringtone83 = 2131427460;
        public static final int ringtone84 = 2131427461;
        public static final int ringtone85 = 2131427462;
        public static final int ringtone86 = 2131427463;
        public static final int ringtone87 = 2131427464;
        public static final int ringtone88 = 2131427465;
        public static final int ringtone89 = 2131427466;
        public static final int ringtone9 = 2131427467;
        public static final int ringtone90 = 2131427468;
        public static final int ringtone91 = 2131427469;
        public static final int ringtone92 = 2131427470;
        public static final int ringtone93 = 2131427471;
        public static final int ringtone94 = 2131427472;
        public static final int ringtone95 = 2131427473;
        public static final int ringtone96 = 2131427474;
        public static final int ringtone97 = 2131427475;
        public static final int ringtone98 = 2131427476;
        /**
         * ringtone99 sorts last among the ringtone names, so it ends the run; its value is
         * ringtone1's plus 149.
         */
        public static final int ringtone99 = 2131427477;
    }
}
