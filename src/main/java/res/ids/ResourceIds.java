/*
 * Holds fixed tables of integer ids grouped into arrays, plus int constants that give positions
 * inside such arrays. Nothing here runs: there are no methods, every member is public static
 * final, and each array is built once when the class is initialized. Every array lists its ids in
 * strictly ascending order. The same id often occurs in several arrays at different positions.
 * Nothing in the class ties an index constant to one array, so that pairing rests entirely with
 * the code that reads them.
 */
package res.ids;

/**
 * Attribute id arrays for styleables and the indices of attributes within them.
 */
public final class ResourceIds {
    /**
     * Each index constant is a compile-time constant, so Java copies its value into every class
     * that reads it. After changing a value here, those classes must be recompiled or they keep
     * the old number. An index is only correct for the array it was counted against: inserting or
     * removing an id in that array shifts every later position by one.
     */
    public static final int indexA0 = 33;
    public static final int indexA2 = 0;
    public static final int indexA3 = 4;
    public static final int indexA4 = 42;
    public static final int indexB0 = 34;
    public static final int indexB2 = 1;
    public static final int indexB3 = 5;
    public static final int indexB4 = 45;
    public static final int indexC0 = 35;
    public static final int indexC3 = 6;
    public static final int indexC4 = 46;
    /**
     * 29 ids, valid indices 0 to 28. The run 2130903248 to 2130903253 also occurs in attrIdsK4,
     * but here it sits at indices 3 to 8 and there at 5 to 10. An index counted for one of the two
     * arrays therefore picks a different id in the other.
     */
    public static final int[] attrIdsa = new int[]{2130903097,2130903104,2130903105,2130903248,2130903249,2130903250,2130903251,2130903252,2130903253,2130903280,2130903294,2130903295,2130903315,2130903378,2130903384,2130903392,2130903393,2130903395,2130903407,2130903420,2130903522,2130903558,2130903585,2130903589,2130903590,2130903665,2130903668,2130903743,2130903753};
    /**
     * Only index 0 is valid in a one-element array. The same id is also the first entry of
     * attrIdsS0 and attrIdsB1, so index 0 names it in all three.
     */
    public static final int[] attrIdsb = new int[]{16842931};
    public static final int indexD0 = 37;
    public static final int indexD2 = 0;
    public static final int indexD3 = 7;
    public static final int indexD4 = 47;
    public static final int indexE0 = 38;
    public static final int indexE2 = 1;
    public static final int indexE3 = 8;
    public static final int indexE4 = 48;
    public static final int indexF0 = 39;
    public static final int indexF3 = 9;
    public static final int indexF4 = 49;
    /**
     * Many constants share a value: indexG, indexG1 and indexG2 are all 0. Equal values do not
     * mean equal ids, because each is a position in whatever array it is used with.
     */
    public static final int indexG = 0;
    public static final int indexG1 = 0;
    public static final int indexG2 = 0;
    public static final int indexG3 = 10;
    public static final int indexH = 1;
    public static final int indexH0 = 0;
    public static final int indexH1 = 1;
    public static final int indexH2 = 1;
    public static final int indexH3 = 12;
    public static final int indexH4 = 0;
    public static final int indexI = 2;
    public static final int indexI0 = 1;
    public static final int indexI1 = 2;
    public static final int indexI2 = 2;
    public static final int indexI3 = 14;
    public static final int indexI4 = 1;
    public static final int indexJ = 3;
    public static final int indexJ0 = 2;
    public static final int indexJ1 = 3;
    public static final int indexJ4 = 2;
    public static final int indexK = 4;
    public static final int indexK0 = 3;
    public static final int indexK1 = 4;
    public static final int indexK3 = 0;
    public static final int indexL = 5;
    public static final int indexL0 = 4;
    public static final int indexL1 = 5;
    public static final int indexL3 = 1;
    public static final int indexM = 6;
    public static final int indexM0 = 5;
    public static final int indexM1 = 6;
    public static final int indexM3 = 2;
    public static final int indexN = 7;
    public static final int indexN1 = 7;
    public static final int indexN3 = 3;
    public static final int indexO = 8;
    public static final int indexO1 = 8;
    public static final int indexO3 = 4;
    public static final int indexP = 9;
    /**
     * This single id is also at index 0 of attrIdsR, whose second id is 16843072.
     */
    public static final int[] attrIdsc = new int[]{16843071};
    public static final int indexP1 = 9;
    public static final int indexP3 = 5;
    public static final int indexQ1 = 10;
    public static final int indexQ3 = 6;
    public static final int indexR1 = 11;
    public static final int indexR3 = 7;
    public static final int indexS1 = 12;
    public static final int indexS3 = 8;
    public static final int indexT = 0;
    public static final int indexT1 = 13;
    public static final int indexT2 = 0;
    public static final int indexT3 = 9;
    public static final int indexU = 1;
    public static final int indexU1 = 14;
    public static final int indexU3 = 10;
    public static final int indexV = 2;
    public static final int indexV1 = 15;
    public static final int indexV3 = 11;
    /**
     * Empty array: its length is 0. Any index used with it, even 0, throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsd = new int[]{};
    public static final int indexW = 3;
    public static final int indexW0 = 0;
    public static final int indexW1 = 18;
    public static final int indexW2 = 0;
    public static final int indexW3 = 12;
    public static final int indexX = 4;
    public static final int indexX0 = 1;
    public static final int indexX1 = 19;
    public static final int indexX2 = 1;
    public static final int indexX3 = 13;
    public static final int indexY = 5;
    public static final int indexY2 = 2;
    public static final int indexY3 = 14;
    public static final int indexZ = 6;
    public static final int indexZ0 = 0;
    public static final int indexZ2 = 3;
    public static final int indexZ3 = 15;
    public static final int indexa0 = 7;
    public static final int indexa1 = 1;
    public static final int indexa2 = 1;
    public static final int indexa3 = 4;
    /**
     * Its first two ids match positions 0 and 1 of attrIdsa. At index 2 the arrays differ
     * (2130903201 here, 2130903105 there), so from index 2 onward an index counted for one does
     * not carry over to the other.
     */
    public static final int[] attrIdse = new int[]{2130903097,2130903104,2130903201,2130903378,2130903668,2130903753};
    public static final int indexa4 = 16;
    public static final int indexb0 = 8;
    public static final int indexb1 = 2;
    public static final int indexb2 = 2;
    public static final int indexb3 = 5;
    public static final int indexb4 = 17;
    public static final int indexc0 = 9;
    public static final int indexc1 = 3;
    public static final int indexc2 = 3;
    public static final int indexc3 = 6;
    public static final int indexc4 = 18;
    public static final int indexd0 = 10;
    public static final int indexd1 = 4;
    public static final int indexd2 = 4;
    public static final int indexd3 = 7;
    /**
     * Two ids, so only indices 0 and 1 are valid.
     */
    public static final int[] attrIdsf = new int[]{2130903336,2130903408};
    public static final int indexd4 = 19;
    public static final int indexe0 = 11;
    public static final int indexe1 = 5;
    public static final int indexe2 = 5;
    public static final int indexe3 = 8;
    public static final int indexe4 = 20;
    public static final int indexf0 = 12;
    public static final int indexf1 = 6;
    public static final int indexf2 = 6;
    public static final int indexf3 = 9;
    public static final int indexf4 = 21;
    public static final int indexg0 = 13;
    public static final int indexg1 = 7;
    public static final int indexg2 = 7;
    public static final int indexg4 = 22;
    /**
     * Eight ids, one below the 2130903xxx run followed by seven within it, sorted as a whole.
     * Valid indices are 0 to 7.
     */
    public static final int[] attrIdsg = new int[]{16842994,2130903149,2130903150,2130903511,2130903512,2130903554,2130903628,2130903634};
    public static final int indexh0 = 14;
    public static final int indexh1 = 8;
    public static final int indexh2 = 8;
    public static final int indexh4 = 23;
    /**
     * Holds exactly the same six ids in the same order as attrIdsp3. An index valid in one names
     * the same id in the other, but the two are separate array objects.
     */
    public static final int[] attrIdsh = new int[]{16843036,16843156,16843157,16843158,16843532,16843533};
    public static final int indexi0 = 15;
    public static final int indexi1 = 9;
    public static final int indexi3 = 0;
    public static final int indexi4 = 24;
    public static final int indexj0 = 16;
    public static final int indexj1 = 10;
    public static final int indexj2 = 0;
    public static final int indexj3 = 1;
    public static final int indexj4 = 25;
    public static final int indexk0 = 17;
    public static final int indexk1 = 11;
    public static final int indexk2 = 1;
    public static final int indexk3 = 2;
    public static final int indexk4 = 26;
    /**
     * Sorting keeps every array's lower ids first. In an array that mixes ids such as 16843161
     * with ids such as 2130903315, the smaller ones therefore fill the low indices.
     */
    public static final int indexl = 0;
    public static final int indexl0 = 18;
    public static final int indexl1 = 14;
    public static final int indexl2 = 2;
    public static final int indexl3 = 3;
    public static final int indexl4 = 27;
    public static final int indexm = 1;
    public static final int indexm0 = 19;
    public static final int indexm1 = 15;
    public static final int indexm2 = 3;
    public static final int indexm3 = 4;
    public static final int indexm4 = 28;
    public static final int indexn = 2;
    public static final int indexn0 = 20;
    public static final int indexn2 = 4;
    public static final int indexn3 = 5;
    public static final int indexn4 = 29;
    public static final int indexo = 3;
    public static final int indexo0 = 21;
    public static final int indexo1 = 0;
    public static final int indexo2 = 5;
    public static final int indexo4 = 30;
    public static final int indexp = 4;
    public static final int indexp0 = 22;
    public static final int indexp2 = 6;
    public static final int indexp4 = 31;
    public static final int indexq = 5;
    public static final int indexq0 = 23;
    public static final int indexq1 = 0;
    public static final int indexq2 = 7;
    public static final int indexq4 = 32;
    /**
     * 16843161 sits at index 1 here but at index 0 of attrIdsq3 and attrIdsj. This shows how one
     * id's position depends on the array holding it.
     */
    public static final int[] attrIdsi = new int[]{16842960,16843161};
    public static final int indexr = 6;
    public static final int indexr0 = 24;
    public static final int indexr1 = 1;
    public static final int indexr2 = 8;
    public static final int indexr4 = 33;
    public static final int indexs = 7;
    public static final int indexs0 = 25;
    public static final int indexs2 = 9;
    public static final int indexs4 = 34;
    /**
     * Four ids, valid indices 0 to 3. The first id is the only one below the 2130903xxx run.
     */
    public static final int[] attrIdsx = new int[]{16843033,2130903644,2130903741,2130903742};
    public static final int indext0 = 26;
    public static final int indext4 = 35;
    /**
     * Five ids, all within the 2130903xxx run, valid indices 0 to 4.
     */
    public static final int[] attrIdsC = new int[]{2130903098,2130903108,2130903110,2130903546,2130903561};
    public static final int indexu0 = 27;
    public static final int indexu4 = 36;
    /**
     * Four ids, valid indices 0 to 3.
     */
    public static final int[] attrIdst = new int[]{2130903653,2130903654,2130903656,2130903657};
    public static final int indexv = 0;
    public static final int indexv0 = 28;
    public static final int indexv1 = 0;
    public static final int indexv2 = 0;
    public static final int indexv4 = 37;
    public static final int indexw = 1;
    public static final int indexw0 = 29;
    public static final int indexw1 = 1;
    public static final int indexw2 = 1;
    /**
     * Two ids, valid indices 0 and 1.
     */
    public static final int[] attrIdsu = new int[]{2130903501,2130903502};
    public static final int indexw3 = 0;
    public static final int indexw4 = 38;
    public static final int indexx0 = 30;
    public static final int indexx1 = 2;
    public static final int indexx3 = 1;
    public static final int indexx4 = 39;
    public static final int indexy0 = 31;
    public static final int indexy2 = 0;
    public static final int indexy3 = 2;
    public static final int indexy4 = 40;
    public static final int indexz0 = 32;
    public static final int indexz3 = 3;
    public static final int indexz4 = 41;
    /**
     * Eight ids, valid indices 0 to 7. 2130903315 sits at index 3 here, while it is at index 1 in
     * attrIdsE and attrIdsD and at index 12 in attrIdsa.
     */
    public static final int[] attrIdsk = new int[]{16842964,16843919,16844096,2130903315,2130903337,2130903503,2130903504,2130903659};
    public static final int[] attrIdsy = new int[]{16843074,2130903738,2130903739,2130903740};
    public static final int[] attrIdsz = new int[]{16842804,16843117,16843118,16843119,16843120,16843666,16843667};
    /**
     * The first id equals the only id of attrIdsq3, so index 0 names it in both arrays.
     */
    public static final int[] attrIdsj = new int[]{16843161,16843849,16843850,16843851};
    /**
     * 21 ids, valid indices 0 to 20. The final modifier fixes only the array reference: its
     * elements can still be assigned by any code, and such a write is seen by every reader of the
     * array.
     */
    public static final int[] attrIdsA = new int[]{16842804,2130903091,2130903092,2130903093,2130903094,2130903095,2130903299,2130903300,2130903301,2130903302,2130903304,2130903305,2130903306,2130903307,2130903360,2130903363,2130903371,2130903439,2130903505,2130903703,2130903730};
    /**
     * The largest array here, 125 ids. With attrIdsJ3 it is one of only two arrays holding fifty
     * or more ids. An index as high as indexF4 (49) can therefore fall inside only these two; used
     * with any other array here it throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] attrIdsB = new int[]{16842839,16842926,2130903041,2130903042,2130903043,2130903044,2130903045,2130903046,2130903047,2130903048,2130903049,2130903050,2130903051,2130903052,2130903053,2130903055,2130903056,2130903057,2130903058,2130903059,2130903060,2130903061,2130903062,2130903063,2130903064,2130903065,2130903066,2130903067,2130903068,2130903069,2130903070,2130903071,2130903075,2130903078,2130903079,2130903080,2130903081,2130903090,2130903126,2130903142,2130903143,2130903144,2130903145,2130903146,2130903152,2130903153,2130903165,2130903172,2130903207,2130903208,2130903209,2130903210,2130903211,2130903212,2130903213,2130903220,2130903221,2130903228,2130903260,2130903291,2130903292,2130903293,2130903296,2130903298,2130903310,2130903311,2130903312,2130903313,2130903314,2130903392,2130903406,2130903507,2130903508,2130903509,2130903510,2130903513,2130903514,2130903515,2130903516,2130903517,2130903518,2130903519,2130903520,2130903521,2130903568,2130903569,2130903570,2130903584,2130903586,2130903593,2130903595,2130903596,2130903597,2130903615,2130903616,2130903617,2130903618,2130903641,2130903642,2130903674,2130903714,2130903716,2130903717,2130903718,2130903720,2130903721,2130903722,2130903723,2130903726,2130903727,2130903755,2130903756,2130903757,2130903758,2130903771,2130903773,2130903774,2130903775,2130903776,2130903777,2130903778,2130903779,2130903780,2130903781,2130903782};
    /**
     * Three ids, valid indices 0 to 2.
     */
    public static final int[] attrIdst3 = new int[]{16842754,16842994,16843087};
    public static final int[] attrIdsE = new int[]{2130903106,2130903315,2130903412,2130903415,2130903417,2130903418,2130903421,2130903433,2130903434,2130903435,2130903438,2130903549};
    public static final int[] attrIdsF = new int[]{16843840,2130903106,2130903117,2130903118,2130903119,2130903120,2130903122,2130903123,2130903124,2130903619,2130903622};
    /**
     * Three ids. Its first id also opens attrIdsA, attrIdsS, attrIdsF2 and attrIdsz.
     */
    public static final int[] attrIdsG4 = new int[]{16842804,2130903325,2130903326};
    public static final int[] attrIdsD = new int[]{2130903106,2130903315,2130903347,2130903348,2130903349,2130903350,2130903351,2130903385};
    public static final int[] attrIdso3 = new int[]{16842930,16843126,16843131,16843362,2130903585};
    /**
     * Single id, only index 0 valid. It matches the first id of attrIdsj.
     */
    public static final int[] attrIdsq3 = new int[]{16843161};
    public static final int[] attrIdsJ2 = new int[]{16842766,16842960,16843156,16843230,16843231,16843232};
    /**
     * Same single id as attrIdsx2. That id also sits at index 1 of attrIdsu2, so the index that
     * finds it changes between these arrays.
     */
    public static final int[] attrIdss3 = new int[]{2130903768};
    public static final int[] attrIdsx2 = new int[]{2130903768};
    /**
     * 21 ids, valid indices 0 to 20. It shares many ids with attrIdsE, for example 2130903412 and
     * 2130903435, at other positions.
     */
    public static final int[] attrIdsM2 = new int[]{16842964,16842973,16843039,2130903315,2130903377,2130903412,2130903414,2130903416,2130903417,2130903418,2130903419,2130903422,2130903423,2130903424,2130903425,2130903426,2130903427,2130903428,2130903432,2130903435,2130903549};
    public static final int[] attrIdsL2 = new int[]{16842926,16843052,16843053,16843054,16843055,16843056,16843057,2130903587,2130903663};
    public static final int[] attrIdsi2 = new int[]{16843191,16843192,16843193,16843194,2130903413,2130903422,2130903423,2130903430,2130903431,2130903435};
    /**
     * Worked example of a shift: attrIdsF2 is this array with 16842804 added in front. 2130903505
     * is at index 1 here but at index 2 there, so an index counted for one is off by one in the
     * other.
     */
    public static final int[] attrIdsC2 = new int[]{16844159,2130903505};
    /**
     * Three ids, valid indices 0 to 2. See attrIdsC2 for the off-by-one between the two arrays.
     */
    public static final int[] attrIdsF2 = new int[]{16842804,16844159,2130903505};
    /**
     * 16 ids, valid indices 0 to 15. The first twelve are below the 2130903xxx run, and the last
     * four lie within it.
     */
    public static final int[] attrIdsv3 = new int[]{16842901,16842902,16842903,16842904,16842906,16842907,16843105,16843106,16843107,16843108,16843692,16844165,2130903363,2130903371,2130903703,2130903730};
    public static final int[] attrIdsg3 = new int[]{2130903637,2130903638};
    public static final int[] attrIdsz2 = new int[]{2130903619,2130903622};
    /**
     * 23 ids, valid indices 0 to 22: thirteen low ids, then ten within the 2130903xxx run.
     */
    public static final int[] attrIdsK2 = new int[]{16842754,16842766,16842960,16843014,16843156,16843230,16843231,16843233,16843234,16843235,16843236,16843237,16843375,2130903054,2130903072,2130903074,2130903084,2130903247,2130903401,2130903402,2130903562,2130903624,2130903759};
    public static final int[] attrIdsh3 = new int[]{16843039,2130903073,2130903085,2130903103,2130903315,2130903544};
    /**
     * Same contents as attrIdsh, element for element.
     */
    public static final int[] attrIdsp3 = new int[]{16843036,16843156,16843157,16843158,16843532,16843533};
    /**
     * 30 ids, valid indices 0 to 29. Compare attrIdsa for the positions of the shared 2130903248
     * to 2130903253 run.
     */
    public static final int[] attrIdsK4 = new int[]{16842927,16843072,2130903148,2130903202,2130903203,2130903248,2130903249,2130903250,2130903251,2130903252,2130903253,2130903522,2130903523,2130903545,2130903549,2130903556,2130903557,2130903585,2130903665,2130903666,2130903667,2130903743,2130903745,2130903746,2130903747,2130903748,2130903749,2130903750,2130903751,2130903752};
    public static final int[] attrIdss1 = new int[]{2130903364,2130903365,2130903366,2130903367,2130903368,2130903369};
    public static final int[] attrIdsA1 = new int[]{16842927,16842948,16843046,16843047,16843048,2130903295,2130903297,2130903548,2130903625};
    /**
     * 20 ids, valid indices 0 to 19. It ends with 2130903619 and 2130903622, a pair that also
     * occurs together in attrIdsF, attrIdsz2, attrIdsJ3, attrIdsS, attrIdsY0 and attrIdst2.
     */
    public static final int[] attrIdsF1 = new int[]{16843191,16843192,16843193,16843194,16843237,2130903106,2130903107,2130903268,2130903315,2130903395,2130903397,2130903398,2130903399,2130903401,2130903402,2130903603,2130903619,2130903622,2130903661,2130903662};
    public static final int[] attrIdsZ1 = new int[]{16843277,2130903283,2130903284,2130903285,2130903286,2130903594,2130903783,2130903784,2130903785};
    public static final int[] attrIdsS2 = new int[]{2130903121};
    public static final int[] attrIdsT0 = new int[]{2130903088,2130903089,2130903111,2130903206,2130903303,2130903374,2130903640,2130903734};
    public static final int[] attrIdsS0 = new int[]{16842931,2130903443,2130903444,2130903445,2130903489,2130903498,2130903499};
    public static final int[] attrIdsn1 = new int[]{2130903115};
    /**
     * 25 ids, valid indices 0 to 24. All lie in one tight range, but 2130903698 is not among them,
     * so from 2130903699 on, an id's index is no longer its offset from the first id.
     */
    public static final int[] attrIdsu3 = new int[]{2130903676,2130903677,2130903678,2130903679,2130903680,2130903681,2130903682,2130903683,2130903684,2130903685,2130903686,2130903687,2130903688,2130903689,2130903690,2130903691,2130903692,2130903693,2130903694,2130903695,2130903696,2130903697,2130903699,2130903700,2130903701};
    public static final int[] attrIdsQ2 = new int[]{16842948,16842987,16842993,2130903354,2130903355,2130903356,2130903357,2130903358,2130903442,2130903601,2130903639,2130903645};
    public static final int[] attrIdsQ = new int[]{2130903082};
    public static final int[] attrIdsG0 = new int[]{2130903167,2130903184,2130903185,2130903186,2130903635,2130903636};
    public static final int[] attrIdsu2 = new int[]{2130903154,2130903768};
    public static final int[] attrIdsy1 = new int[]{16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051};
    public static final int[] attrIdsB1 = new int[]{16842931,16842996,16842997,16843137};
    public static final int[] attrIdsU0 = new int[]{2130903315,2130903345,2130903383,2130903626,2130903632};
    public static final int[] attrIdsN2 = new int[]{16843126,16843465,2130903563};
    public static final int[] attrIdsp1 = new int[]{2130903429,2130903506};
    public static final int[] attrIdsO0 = new int[]{2130903446,2130903447};
    public static final int[] attrIdsR2 = new int[]{2130903409};
    public static final int[] attrIdsU2 = new int[]{16842970,16843039,16843296,16843364,2130903194,2130903243,2130903288,2130903375,2130903403,2130903441,2130903591,2130903592,2130903613,2130903614,2130903664,2130903669,2130903772};
    public static final int[] attrIdsR0 = new int[]{2130903437,2130903658};
    /**
     * 50 ids, valid indices 0 to 49, so an index of 49 such as indexF4 is its last slot. In
     * attrIdsF, 2130903619 and 2130903622 sit at indices 9 and 10, while in attrIdsz2 they are at
     * 0 and 1.
     */
    public static final int[] attrIdsJ3 = new int[]{16842906,16843088,2130903131,2130903132,2130903133,2130903134,2130903135,2130903136,2130903137,2130903138,2130903139,2130903140,2130903274,2130903275,2130903276,2130903277,2130903278,2130903279,2130903319,2130903320,2130903321,2130903322,2130903323,2130903324,2130903329,2130903330,2130903331,2130903332,2130903333,2130903334,2130903379,2130903380,2130903381,2130903382,2130903388,2130903389,2130903390,2130903391,2130903571,2130903572,2130903573,2130903574,2130903575,2130903619,2130903622,2130903647,2130903648,2130903649,2130903650,2130903651};
    public static final int[] attrIdst1 = new int[]{16844082,16844083,16844095,16844143,16844144,2130903362,2130903370,2130903371,2130903372,2130903764};
    public static final int[] attrIdsR = new int[]{16843071,16843072,2130903156,2130903157,2130903158,2130903160,2130903161,2130903162,2130903254,2130903255,2130903256,2130903257,2130903258};
    /**
     * 40 ids, valid indices 0 to 39. An index of 40 or above, such as indexA4 (42), falls outside
     * this array.
     */
    public static final int[] attrIdsS = new int[]{16842804,16842904,16842923,16843039,16843087,16843237,2130903168,2130903169,2130903171,2130903173,2130903174,2130903175,2130903177,2130903178,2130903179,2130903180,2130903181,2130903182,2130903183,2130903188,2130903189,2130903190,2130903192,2130903194,2130903195,2130903196,2130903197,2130903198,2130903199,2130903200,2130903327,2130903383,2130903396,2130903400,2130903603,2130903619,2130903622,2130903626,2130903728,2130903731};
    public static final int[] attrIdsN0 = new int[]{2130903204,2130903205,2130903259,2130903338,2130903339,2130903340,2130903341,2130903342,2130903343,2130903344,2130903605,2130903607,2130903660,2130903743,2130903744,2130903754};
    public static final int[] attrIdsP0 = new int[]{16843173,16843551,2130903083};
    public static final int[] attrIdsQ0 = new int[]{16843015,2130903147,2130903154,2130903155};
    public static final int[] attrIdsV0 = new int[]{2130903115,2130903116};
    /**
     * 16 ids, valid indices 0 to 15. Like several arrays above, it holds both 2130903315 and the
     * 2130903619 and 2130903622 pair at positions of its own.
     */
    public static final int[] attrIdsY0 = new int[]{2130903106,2130903107,2130903125,2130903315,2130903327,2130903352,2130903353,2130903383,2130903394,2130903547,2130903588,2130903603,2130903619,2130903622,2130903626,2130903767};
    public static final int[] attrIdsu1 = new int[]{16843017,16843264,2130903373};
    public static final int[] attrIdsz1 = new int[]{16843173,16844052};
    public static final int[] attrIdsC1 = new int[]{16843436,16843437};
    public static final int[] attrIdsD1 = new int[]{2130903099,2130903100,2130903101,2130903102};
    public static final int[] attrIdsE1 = new int[]{2130903524,2130903525,2130903526,2130903527,2130903528};
    public static final int[] attrIdsY1 = new int[]{2130903166,2130903636};
    /**
     * Ten ids, valid indices 0 to 9. The first is the only one below the 2130903xxx run.
     */
    public static final int[] attrIdst2 = new int[]{16843237,2130903159,2130903168,2130903170,2130903603,2130903619,2130903622,2130903655,2130903661,2130903662};
    public static final int[] attrIdsO2 = new int[]{2130903652};
    public static final int[] attrIdsP2 = new int[]{2130903564,2130903567};
    public static final int[] attrIdsV2 = new int[]{2130903263,2130903264,2130903265,2130903266,2130903267,2130903269,2130903270,2130903271,2130903272,2130903273};
    public static final int[] attrIdsr3 = new int[]{16843044,16843045,16843074,2130903627,2130903643,2130903672,2130903673,2130903675,2130903735,2130903736,2130903737,2130903761,2130903762,2130903763};
    /**
     * Five ids, valid indices 0 to 4.
     */
    public static final int[] attrIdsL4 = new int[]{16842752,16842970,2130903565,2130903566,2130903732};
    public static final int[] attrIdsM4 = new int[]{16842964,2130903106,2130903107};
    public static final int[] attrIdsN4 = new int[]{16842948};
    /**
     * Three ids, the last array in the class, valid indices 0 to 2. Like every array here, its ids
     * are in strictly ascending order.
     */
    public static final int[] attrIdsO4 = new int[]{16842960,16842994,16842995};
}
