/*
 * Reads and writes one node of a tree stored as a FlatBuffers table with 61 fields: mostly
 * strings, some ints with schema defaults, two nested FlatProperty tables, and a vector of child
 * FlatElement tables. Reading starts with getRootAsFlatElement, which points an instance at the
 * root table inside a ByteBuffer. From there each accessor finds its field through the table's
 * vtable and returns null, 0 or a fixed default when the field is absent. Writing creates strings,
 * nested tables and the child vector first, then either calls createFlatElement or brackets add
 * calls between startFlatElement and endFlatElement. Reader offsets and writer slots are tied by
 * offset = 4 + 2 × slot, so changing one side alone breaks round-tripping.
 */
package com.norlelor.video.lib.share.flatbuffers.Model.itemstyle;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An instance holds only the inherited bb and bb_pos, so it is a small cursor over bytes owned
 * elsewhere. It can be re-pointed at another table through __assign, and reads go straight to the
 * buffer each time.
 */
public final class FlatElement extends Table {
  /**
   * Allocates a fresh FlatElement on every call, so code that reads many roots can use the
   * two-argument form and reuse one instance.
   */
  public static FlatElement getRootAsFlatElement(ByteBuffer _bb) { AppMethodBeat.i(22648); FlatElement returnValue = getRootAsFlatElement(_bb, new FlatElement());AppMethodBeat.o(22648); return returnValue;}
  /**
   * Switches the caller's own buffer to little-endian, because FlatBuffers stores data that way
   * and a Java ByteBuffer defaults to big-endian. It then reads the 32-bit root offset at the
   * current position without moving it and adds that position: position 16 holding 24 puts the
   * table at 40. Since the offset is relative to position rather than 0, bytes may precede the
   * FlatBuffer in the same ByteBuffer.
   */
  public static FlatElement getRootAsFlatElement(ByteBuffer _bb, FlatElement obj) { AppMethodBeat.i(22654); _bb.order(ByteOrder.LITTLE_ENDIAN); FlatElement retObj = obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb);AppMethodBeat.o(22654); return retObj;}
  /**
   * Sets the two Table fields that every accessor below reads. Nothing is checked here, so a wrong
   * _i makes later reads return garbage or throw IndexOutOfBoundsException.
   */
  public void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  /**
   * Returns this so one instance can be moved from table to table, for example when looping over
   * elements(obj, j) with the same obj. Any other reference to that obj then sees the new table
   * too.
   */
  public FlatElement __assign(int _i, ByteBuffer _bb) { AppMethodBeat.i(22669); __init(_i, _bb); AppMethodBeat.o(22669); return this; }

  //focus
  public FlatProperty focus() { AppMethodBeat.i(22677); FlatProperty _v = new FlatProperty(); _v= focus(_v);AppMethodBeat.o(22677); return _v; }
  /**
   * __offset(4) gives 0 when the vtable is shorter than slot 0 or the entry is empty, and then
   * null comes back with obj left untouched. Otherwise the field holds a relative offset.
   * __indirect adds that offset to the field's own position to reach the nested FlatProperty
   * table, and obj is pointed there in the same bb.
   */
  public FlatProperty focus(FlatProperty obj) { AppMethodBeat.i(22683); int o = __offset(4); FlatProperty _v = (o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null);AppMethodBeat.o(22683); return _v; }
  //unfocus
  public FlatProperty unfocus() { AppMethodBeat.i(22691); FlatProperty _v = new FlatProperty(); _v= unfocus(_v);AppMethodBeat.o(22691); return _v; }
  /**
   * Works like focus(obj) but reads vtable offset 6, which is slot 1, the slot addUnfocus writes.
   * The no-argument overload above builds a FlatProperty before it knows whether the field exists.
   */
  public FlatProperty unfocus(FlatProperty obj) { AppMethodBeat.i(22699); int o = __offset(6); FlatProperty _v = (o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null);AppMethodBeat.o(22699); return _v; }
  //id
  public String id() { AppMethodBeat.i(22705); int o = __offset(8); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22705); return _v; }
  /**
   * Returns the UTF-8 bytes of id with position and limit set around them, without building a
   * String. Element size 1 is used because FlatBuffers strings are byte vectors. The result is
   * null when slot 2 (offset 8) is absent.
   */
  public ByteBuffer idAsByteBuffer() { AppMethodBeat.i(22711); ByteBuffer _v = __vector_as_bytebuffer(8, 1);AppMethodBeat.o(22711); return _v; }
  //type
  public String type() { AppMethodBeat.i(22718); int o = __offset(10); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22718); return _v; }
  /**
   * Offset 10 belongs to slot 3, written by addType. The same 4 + 2 × slot rule links every
   * accessor to its adder below.
   */
  public ByteBuffer typeAsByteBuffer() { AppMethodBeat.i(22726); ByteBuffer _v = __vector_as_bytebuffer(10, 1);AppMethodBeat.o(22726); return _v; }
  //w
  public String w() { AppMethodBeat.i(22734); int o = __offset(12); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22734); return _v; }
  /**
   * Offset 12 is slot 4 (addW). Like the other string fields, w is stored as a string, so any
   * numeric meaning is left to the caller.
   */
  public ByteBuffer wAsByteBuffer() { AppMethodBeat.i(22743); ByteBuffer _v = __vector_as_bytebuffer(12, 1);AppMethodBeat.o(22743); return _v; }
  //h
  public String h() { AppMethodBeat.i(22750); int o = __offset(14); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22750); return _v; }
  /**
   * Offset 14 is slot 5 (addH). It returns null when h was never written, because string adders
   * treat offset 0 as absent.
   */
  public ByteBuffer hAsByteBuffer() { AppMethodBeat.i(22755); ByteBuffer _v = __vector_as_bytebuffer(14, 1);AppMethodBeat.o(22755); return _v; }
  //visibility
  public String visibility() { AppMethodBeat.i(22760); int o = __offset(16); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22760); return _v; }
  /**
   * Offset 16 is slot 6 (addVisibility).
   */
  public ByteBuffer visibilityAsByteBuffer() { AppMethodBeat.i(22766); ByteBuffer _v = __vector_as_bytebuffer(16, 1);AppMethodBeat.o(22766); return _v; }
  //bg;
  public String bg() { AppMethodBeat.i(22773); int o = __offset(18); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22773); return _v; }
  /**
   * Offset 18 is slot 7 (addBg).
   */
  public ByteBuffer bgAsByteBuffer() { AppMethodBeat.i(22779); ByteBuffer _v = __vector_as_bytebuffer(18, 1);AppMethodBeat.o(22779); return _v; }
  //invalid
  public String invalid() { AppMethodBeat.i(22784); int o = __offset(20); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22784); return _v; }
  /**
   * Offset 20 is slot 8 (addInvalid). The two int fields that follow, minH and minW, use offsets
   * 22 and 24, which are slots 9 and 10, and read 0 when absent.
   */
  public ByteBuffer invalidAsByteBuffer() { AppMethodBeat.i(22789); ByteBuffer _v = __vector_as_bytebuffer(20, 1);AppMethodBeat.o(22789); return _v; }
  //minH
  public int minH() { AppMethodBeat.i(22793); int o = __offset(22); int _v = o != 0 ? bb.getInt(o + bb_pos) : 0;AppMethodBeat.o(22793); return _v; }
  //minW
  public int minW() { AppMethodBeat.i(22796); int o = __offset(24); int _v = o != 0 ? bb.getInt(o + bb_pos) : 0;AppMethodBeat.o(22796); return _v; }
  //pd
  public String pd() { AppMethodBeat.i(22798); int o = __offset(26); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22798); return _v; }
  /**
   * Offset 26 is slot 11 (addPd). pd and the four pdL/pdR/pdT/pdB strings after it are stored and
   * read independently, and nothing here combines them.
   */
  public ByteBuffer pdAsByteBuffer() { AppMethodBeat.i(22804); ByteBuffer _v = __vector_as_bytebuffer(26, 1);AppMethodBeat.o(22804); return _v; }
  //pd_l
  public String pdL() { AppMethodBeat.i(22812); int o = __offset(28); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22812); return _v; }
  /**
   * Offset 28 is slot 12 (addPdL).
   */
  public ByteBuffer pdLAsByteBuffer() { AppMethodBeat.i(22819); ByteBuffer _v = __vector_as_bytebuffer(28, 1);AppMethodBeat.o(22819); return _v; }
  //pd_r
  public String pdR() { AppMethodBeat.i(22827); int o = __offset(30); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22827); return _v; }
  /**
   * Offset 30 is slot 13 (addPdR).
   */
  public ByteBuffer pdRAsByteBuffer() { AppMethodBeat.i(22842); ByteBuffer _v = __vector_as_bytebuffer(30, 1);AppMethodBeat.o(22842); return _v; }
  //pd_t
  public String pdT() { AppMethodBeat.i(22854); int o = __offset(32); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22854); return _v; }
  /**
   * Offset 32 is slot 14 (addPdT).
   */
  public ByteBuffer pdTAsByteBuffer() { AppMethodBeat.i(22867); ByteBuffer _v = __vector_as_bytebuffer(32, 1);AppMethodBeat.o(22867); return _v; }
  //pd_b
  public String pdB() { AppMethodBeat.i(22885); int o = __offset(34); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22885); return _v; }
  /**
   * Offset 34 is slot 15 (addPdB).
   */
  public ByteBuffer pdBAsByteBuffer() { AppMethodBeat.i(22901); ByteBuffer _v = __vector_as_bytebuffer(34, 1);AppMethodBeat.o(22901); return _v; }
  //scaleType
  public String scaleType() { AppMethodBeat.i(22917); int o = __offset(36); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22917); return _v; }
  /**
   * Offset 36 is slot 16 (addScaleType).
   */
  public ByteBuffer scaleTypeAsByteBuffer() { AppMethodBeat.i(22926); ByteBuffer _v = __vector_as_bytebuffer(36, 1);AppMethodBeat.o(22926); return _v; }
  //image
  public String image() { AppMethodBeat.i(22938); int o = __offset(38); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22938); return _v; }
  /**
   * Offset 38 is slot 17 (addImage). defaultImage is a separate slot, and this accessor does not
   * fall back to it.
   */
  public ByteBuffer imageAsByteBuffer() { AppMethodBeat.i(22952); ByteBuffer _v = __vector_as_bytebuffer(38, 1);AppMethodBeat.o(22952); return _v; }
  //defaultImage
  public String defaultImage() { AppMethodBeat.i(22967); int o = __offset(40); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22967); return _v; }
  /**
   * Offset 40 is slot 18 (addDefaultImage).
   */
  public ByteBuffer defaultImageAsByteBuffer() { AppMethodBeat.i(22980); ByteBuffer _v = __vector_as_bytebuffer(40, 1);AppMethodBeat.o(22980); return _v; }
  //shape
  public String shape() { AppMethodBeat.i(22993); int o = __offset(42); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(22993); return _v; }
  public ByteBuffer shapeAsByteBuffer() { AppMethodBeat.i(23007); ByteBuffer _v = __vector_as_bytebuffer(42, 1);AppMethodBeat.o(23007); return _v; }
  //text
  public String text() { AppMethodBeat.i(23020); int o = __offset(44); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23020); return _v; }
  /**
   * Offset 44 is slot 20 (addText). The fontSize int after fontColor uses offset 48, slot 22, and
   * reads 0 when absent.
   */
  public ByteBuffer textAsByteBuffer() { AppMethodBeat.i(23035); ByteBuffer _v = __vector_as_bytebuffer(44, 1);AppMethodBeat.o(23035); return _v; }
  //fontColor
  public String fontColor() { AppMethodBeat.i(23049); int o = __offset(46); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23049); return _v; }
  public ByteBuffer fontColorAsByteBuffer() { AppMethodBeat.i(23065); ByteBuffer _v = __vector_as_bytebuffer(46, 1);AppMethodBeat.o(23065); return _v; }
  //fontSize
  public int fontSize() { AppMethodBeat.i(23085); int o = __offset(48); int _v = o != 0 ? bb.getInt(o + bb_pos) : 0;AppMethodBeat.o(23085); return _v; }
  //fontStyle
  public String fontStyle() { AppMethodBeat.i(23102); int o = __offset(50); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23102); return _v; }
  public ByteBuffer fontStyleAsByteBuffer() { AppMethodBeat.i(23121); ByteBuffer _v = __vector_as_bytebuffer(50, 1);AppMethodBeat.o(23121); return _v; }
  //textAlign
  public String textAlign() { AppMethodBeat.i(23136); int o = __offset(52); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23136); return _v; }
  /**
   * Offset 52 is slot 24 (addTextAlign).
   */
  public ByteBuffer textAlignAsByteBuffer() { AppMethodBeat.i(23153); ByteBuffer _v = __vector_as_bytebuffer(52, 1);AppMethodBeat.o(23153); return _v; }
  //fontFamily
  public String fontFamily() { AppMethodBeat.i(23169); int o = __offset(54); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23169); return _v; }
  /**
   * Offset 54 is slot 25 (addFontFamily). The next two ints, marqueeSpace at offset 56 and
   * marqueeRepeat at 58, read 60 and -1 when absent, matching the defaults their adders skip.
   */
  public ByteBuffer fontFamilyAsByteBuffer() { AppMethodBeat.i(23183); ByteBuffer _v = __vector_as_bytebuffer(54, 1);AppMethodBeat.o(23183); return _v; }
  //marqueeSpace
  public int marqueeSpace() { AppMethodBeat.i(23191); int o = __offset(56); int _v = o != 0 ? bb.getInt(o + bb_pos) : 60;AppMethodBeat.o(23191); return _v; }
  //marqueeRepeat
  public int marqueeRepeat() { AppMethodBeat.i(23209); int o = __offset(58); int _v = o != 0 ? bb.getInt(o + bb_pos) : -1;AppMethodBeat.o(23209); return _v; }
  //ellipsis
  public String ellipsis() { AppMethodBeat.i(23227); int o = __offset(60); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23227); return _v; }
  /**
   * Offset 60 is slot 28 (addEllipsis). The ints after it, maxLine at 62 and lineSpace at 64, fall
   * back to 1 and 0.
   */
  public ByteBuffer ellipsisAsByteBuffer() { AppMethodBeat.i(23236); ByteBuffer _v = __vector_as_bytebuffer(60, 1);AppMethodBeat.o(23236); return _v; }
  //maxLine
  public int maxLine() { AppMethodBeat.i(23246); int o = __offset(62); int _v = o != 0 ? bb.getInt(o + bb_pos) : 1;AppMethodBeat.o(23246); return _v; }
  //lineSpace
  public int lineSpace() { AppMethodBeat.i(23258); int o = __offset(64); int _v = o != 0 ? bb.getInt(o + bb_pos) : 0;AppMethodBeat.o(23258); return _v; }
  //mg_l
  public String mgL() { AppMethodBeat.i(23267); int o = __offset(66); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23267); return _v; }
  /**
   * Offset 66 is slot 31 (addMgL). The four margin strings sit in slots 31 to 34, in the order l,
   * t, r, b, which differs from the pd fields' l, r, t, b order.
   */
  public ByteBuffer mgLAsByteBuffer() { AppMethodBeat.i(23275); ByteBuffer _v = __vector_as_bytebuffer(66, 1);AppMethodBeat.o(23275); return _v; }
  //mg_t
  public String mgT() { AppMethodBeat.i(23284); int o = __offset(68); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23284); return _v; }
  /**
   * Offset 68 is slot 32 (addMgT), not slot 33, following the l, t, r, b order of the margin
   * slots.
   */
  public ByteBuffer mgTAsByteBuffer() { AppMethodBeat.i(23289); ByteBuffer _v = __vector_as_bytebuffer(68, 1);AppMethodBeat.o(23289); return _v; }
  //mg_r
  public String mgR() { AppMethodBeat.i(23297); int o = __offset(70); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23297); return _v; }
  public ByteBuffer mgRAsByteBuffer() { AppMethodBeat.i(23305); ByteBuffer _v = __vector_as_bytebuffer(70, 1);AppMethodBeat.o(23305); return _v; }
  //mg_b
  public String mgB() { AppMethodBeat.i(23314); int o = __offset(72); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23314); return _v; }
  /**
   * Offset 72 is slot 34 (addMgB).
   */
  public ByteBuffer mgBAsByteBuffer() { AppMethodBeat.i(23325); ByteBuffer _v = __vector_as_bytebuffer(72, 1);AppMethodBeat.o(23325); return _v; }
  //alignContainer
  public String alignContainer() { AppMethodBeat.i(23333); int o = __offset(74); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23333); return _v; }
  /**
   * Offset 74 is slot 35 (addAlignContainer). Like leftOf, above and the align fields after it,
   * this is a plain string, and this class resolves no reference to another element.
   */
  public ByteBuffer alignContainerAsByteBuffer() { AppMethodBeat.i(23343); ByteBuffer _v = __vector_as_bytebuffer(74, 1);AppMethodBeat.o(23343); return _v; }
  //leftOf
  public String leftOf() { AppMethodBeat.i(23350); int o = __offset(76); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23350); return _v; }
  public ByteBuffer leftOfAsByteBuffer() { AppMethodBeat.i(23359); ByteBuffer _v = __vector_as_bytebuffer(76, 1);AppMethodBeat.o(23359); return _v; }
  //above
  public String above() { AppMethodBeat.i(23366); int o = __offset(78); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23366); return _v; }
  public ByteBuffer aboveAsByteBuffer() { AppMethodBeat.i(23376); ByteBuffer _v = __vector_as_bytebuffer(78, 1);AppMethodBeat.o(23376); return _v; }
  //rightOf
  public String rightOf() { AppMethodBeat.i(23384); int o = __offset(80); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23384); return _v; }
  public ByteBuffer rightOfAsByteBuffer() { AppMethodBeat.i(23395); ByteBuffer _v = __vector_as_bytebuffer(80, 1);AppMethodBeat.o(23395); return _v; }
  //below
  public String below() { AppMethodBeat.i(23403); int o = __offset(82); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23403); return _v; }
  /**
   * Offset 82 is slot 39 (addBelow).
   */
  public ByteBuffer belowAsByteBuffer() { AppMethodBeat.i(23410); ByteBuffer _v = __vector_as_bytebuffer(82, 1);AppMethodBeat.o(23410); return _v; }
  //alignLeft
  public String alignLeft() { AppMethodBeat.i(23419); int o = __offset(84); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23419); return _v; }
  public ByteBuffer alignLeftAsByteBuffer() { AppMethodBeat.i(23429); ByteBuffer _v = __vector_as_bytebuffer(84, 1);AppMethodBeat.o(23429); return _v; }
  //alignTop
  public String alignTop() { AppMethodBeat.i(23436); int o = __offset(86); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23436); return _v; }
  public ByteBuffer alignTopAsByteBuffer() { AppMethodBeat.i(23445); ByteBuffer _v = __vector_as_bytebuffer(86, 1);AppMethodBeat.o(23445); return _v; }
  //alignRight
  public String alignRight() { AppMethodBeat.i(23454); int o = __offset(88); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23454); return _v; }
  public ByteBuffer alignRightAsByteBuffer() { AppMethodBeat.i(23463); ByteBuffer _v = __vector_as_bytebuffer(88, 1);AppMethodBeat.o(23463); return _v; }
  //alignBottom
  public String alignBottom() { AppMethodBeat.i(23471); int o = __offset(90); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23471); return _v; }
  /**
   * Offset 90 is slot 43 (addAlignBottom). marqueeDelay follows at offset 92, slot 44, and reads
   * 1000 when absent.
   */
  public ByteBuffer alignBottomAsByteBuffer() { AppMethodBeat.i(23479); ByteBuffer _v = __vector_as_bytebuffer(90, 1);AppMethodBeat.o(23479); return _v; }
  //marqueeDelay
  public int marqueeDelay() { AppMethodBeat.i(23487); int o = __offset(92); int _v = o != 0 ? bb.getInt(o + bb_pos) : 1000;AppMethodBeat.o(23487); return _v; }
  //prefixImg
  public String prefixImg() { AppMethodBeat.i(23495); int o = __offset(94); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23495); return _v; }
  /**
   * Offset 94 is slot 45 (addPrefixImg).
   */
  public ByteBuffer prefixImgAsByteBuffer() { AppMethodBeat.i(23504); ByteBuffer _v = __vector_as_bytebuffer(94, 1);AppMethodBeat.o(23504); return _v; }
  //prefixImgPd
  public String prefixImgPd() { AppMethodBeat.i(23513); int o = __offset(96); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23513); return _v; }
  public ByteBuffer prefixImgPdAsByteBuffer() { AppMethodBeat.i(23524); ByteBuffer _v = __vector_as_bytebuffer(96, 1);AppMethodBeat.o(23524); return _v; }
  //roundCorner
  public String roundCorner() { AppMethodBeat.i(23530); int o = __offset(98); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23530); return _v; }
  /**
   * Offset 98 is slot 47 (addRoundCorner). cornerRadius comes next as an int at offset 100, slot
   * 48, reading 0 when absent, and is stored apart from this string.
   */
  public ByteBuffer roundCornerAsByteBuffer() { AppMethodBeat.i(23540); ByteBuffer _v = __vector_as_bytebuffer(98, 1);AppMethodBeat.o(23540); return _v; }
  //cornerRadius
  public int cornerRadius() { AppMethodBeat.i(23549); int o = __offset(100); int _v = o != 0 ? bb.getInt(o + bb_pos) : 0;AppMethodBeat.o(23549); return _v; }
  //layout
  public String layout() { AppMethodBeat.i(23558); int o = __offset(102); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23558); return _v; }
  /**
   * Offset 102 is slot 49 (addLayout). The elements vector follows at offset 104, slot 50.
   */
  public ByteBuffer layoutAsByteBuffer() { AppMethodBeat.i(23566); ByteBuffer _v = __vector_as_bytebuffer(102, 1);AppMethodBeat.o(23566); return _v; }
  //elements
  public FlatElement elements(int j) { AppMethodBeat.i(23572); FlatElement _v = elements(new FlatElement(), j);AppMethodBeat.o(23572); return _v; }
  /**
   * __vector(o) follows the field to the vector and gives the position of its first element, just
   * past the 4-byte length. Each element is a 4-byte relative offset, so child j sits j * 4 bytes
   * in, and j = 3 reads bytes 12 to 15. __indirect then follows that offset to the child table. j
   * is not checked against elementsLength(), so a value outside 0 to length - 1 reads unrelated
   * bytes or throws. An absent vector gives null for every j.
   */
  public FlatElement elements(FlatElement obj, int j) { AppMethodBeat.i(23580); int o = __offset(104); FlatElement _v = (o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null);AppMethodBeat.o(23580); return _v; }
  /**
   * Reads the vector's length prefix, or 0 when slot 50 is absent. A loop from 0 to
   * elementsLength() - 1 therefore does nothing for both a missing and an empty vector.
   */
  public int elementsLength() { AppMethodBeat.i(23589); int o = __offset(104); int _v = o != 0 ? __vector_len(o) : 0;AppMethodBeat.o(23589); return _v; }
  //alignElement
  public String alignElement() { AppMethodBeat.i(23595); int o = __offset(106); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23595); return _v; }
  /**
   * Offset 106 is slot 51 (addAlignElement).
   */
  public ByteBuffer alignElementAsByteBuffer() { AppMethodBeat.i(23601); ByteBuffer _v = __vector_as_bytebuffer(106, 1);AppMethodBeat.o(23601); return _v; }
  //orientation
  public String orientation() { AppMethodBeat.i(23607); int o = __offset(108); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23607); return _v; }
  /**
   * Offset 108 is slot 52 (addOrientation). It is unrelated to gradientOrientation at slot 55.
   */
  public ByteBuffer orientationAsByteBuffer() { AppMethodBeat.i(23621); ByteBuffer _v = __vector_as_bytebuffer(108, 1);AppMethodBeat.o(23621); return _v; }
  //gradientColor
  public String gradientColor() { AppMethodBeat.i(23630); int o = __offset(110); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23630); return _v; }
  public ByteBuffer gradientColorAsByteBuffer() { AppMethodBeat.i(23639); ByteBuffer _v = __vector_as_bytebuffer(110, 1);AppMethodBeat.o(23639); return _v; }
  //gradientColors
  public String gradientColors() { AppMethodBeat.i(23648); int o = __offset(112); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23648); return _v; }
  /**
   * Offset 112 is slot 54 (addGradientColors), separate from gradientColor at slot 53. Any list
   * format inside the string is left to the caller.
   */
  public ByteBuffer gradientColorsAsByteBuffer() { AppMethodBeat.i(23659); ByteBuffer _v = __vector_as_bytebuffer(112, 1);AppMethodBeat.o(23659); return _v; }
  //gradientOrientation
  public String gradientOrientation() { AppMethodBeat.i(23669); int o = __offset(114); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23669); return _v; }
  public ByteBuffer gradientOrientationAsByteBuffer() { AppMethodBeat.i(23677); ByteBuffer _v = __vector_as_bytebuffer(114, 1);AppMethodBeat.o(23677); return _v; }
  //gradientMiddle
  public int gradientMiddle() { AppMethodBeat.i(23686); int o = __offset(116); int _v = o != 0 ? bb.getInt(o + bb_pos) : -1;AppMethodBeat.o(23686); return _v; }
  //gradientAlphas
  public String gradientAlphas() { AppMethodBeat.i(23693); int o = __offset(118); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23693); return _v; }
  /**
   * Offset 118 is slot 57 (addGradientAlphas). gradientMiddle, just before it at offset 116, slot
   * 56, reads -1 when absent.
   */
  public ByteBuffer gradientAlphasAsByteBuffer() { AppMethodBeat.i(23703); ByteBuffer _v = __vector_as_bytebuffer(118, 1);AppMethodBeat.o(23703); return _v; }
  //style
  public String style() { AppMethodBeat.i(23712); int o = __offset(120); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23712); return _v; }
  /**
   * Offset 120 is slot 58 (addStyle).
   */
  public ByteBuffer styleAsByteBuffer() { AppMethodBeat.i(23720); ByteBuffer _v = __vector_as_bytebuffer(120, 1);AppMethodBeat.o(23720); return _v; }
  //dependOn
  public String dependOn() { AppMethodBeat.i(23728); int o = __offset(122); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23728); return _v; }
  /**
   * Offset 122 is slot 59 (addDependOn).
   */
  public ByteBuffer dependOnAsByteBuffer() { AppMethodBeat.i(23734); ByteBuffer _v = __vector_as_bytebuffer(122, 1);AppMethodBeat.o(23734); return _v; }
  //contraryTo
  public String contraryTo() { AppMethodBeat.i(23743); int o = __offset(124); String _v = (o != 0 ? __string(o + bb_pos) : null);AppMethodBeat.o(23743); return _v; }
  /**
   * The vtable offset 124 must match contraryTo(). It is the last slot, slot 60, under the 61
   * given to startTable.
   */
  public ByteBuffer contraryToAsByteBuffer() { AppMethodBeat.i(23752); ByteBuffer _v = __vector_as_bytebuffer(124, 1);AppMethodBeat.o(23752); return _v; }

  /**
   * Every offset argument must already exist in the builder before this call. No string, nested
   * FlatProperty or elements vector can be created once startTable has run. Passing 0 for an
   * offset leaves that field absent, and its accessor then returns null.
   */
  public static int createFlatElement(FlatBufferBuilder builder,
      int focusOffset,
      int unfocusOffset,
      int idOffset,
      int typeOffset,
      int wOffset,
      int hOffset,
      int visibilityOffset,
      int bgOffset,
      int invalidOffset,
      int minH,
      int minW,
      int pdOffset,
      int pdLOffset,
      int pdROffset,
      int pdTOffset,
      int pdBOffset,
      int scaleTypeOffset,
      int imageOffset,
      int defaultImageOffset,
      int shapeOffset,
      int textOffset,
      int fontColorOffset,
      int fontSize,
      int fontStyleOffset,
      int textAlignOffset,
      int fontFamilyOffset,
      int marqueeSpace,
      int marqueeRepeat,
      int ellipsisOffset,
      int maxLine,
      int lineSpace,
      int mgLOffset,
      int mgTOffset,
      int mgROffset,
      int mgBOffset,
      int alignContainerOffset,
      int leftOfOffset,
      int aboveOffset,
      int rightOfOffset,
      int belowOffset,
      int alignLeftOffset,
      int alignTopOffset,
      int alignRightOffset,
      int alignBottomOffset,
      int marqueeDelay,
      int prefixImgOffset,
      int prefixImgPdOffset,
      int roundCornerOffset,
      int cornerRadius,
      int layoutOffset,
      int elementsOffset,
      int alignElementOffset,
      int orientationOffset,
      int gradientColorOffset,
      int gradientColorsOffset,
      int gradientOrientationOffset,
      int gradientMiddle,
      int gradientAlphasOffset,
      int styleOffset,
      int dependOnOffset,
      int contraryToOffset) {
    AppMethodBeat.i(23765);
    // The builder's nesting check makes startTable fail while another table, string or vector is
    // still open. 61 equals the number of slots, 0 to 60, that the add calls below use.
    builder.startTable(61);
    // Fields are added from slot 60 down to slot 0. Readers find each field through the vtable, so
    // this order only decides where the values sit inside the table. Every field is 4 bytes, so
    // the order adds no padding between them.
    FlatElement.addContraryTo(builder, contraryToOffset);
    FlatElement.addDependOn(builder, dependOnOffset);
    FlatElement.addStyle(builder, styleOffset);
    FlatElement.addGradientAlphas(builder, gradientAlphasOffset);
    // gradientMiddle is written only when it differs from -1. Passing -1 leaves the field absent,
    // and gradientMiddle() still returns -1.
    FlatElement.addGradientMiddle(builder, gradientMiddle);
    FlatElement.addGradientOrientation(builder, gradientOrientationOffset);
    FlatElement.addGradientColors(builder, gradientColorsOffset);
    FlatElement.addGradientColor(builder, gradientColorOffset);
    FlatElement.addOrientation(builder, orientationOffset);
    FlatElement.addAlignElement(builder, alignElementOffset);
    // elementsOffset must be the result of createElementsVector, or of startElementsVector
    // followed by builder.endVector. 0 leaves the node without children.
    FlatElement.addElements(builder, elementsOffset);
    FlatElement.addLayout(builder, layoutOffset);
    // cornerRadius defaults to 0, so a radius of 0 takes no space and reads back as 0.
    FlatElement.addCornerRadius(builder, cornerRadius);
    FlatElement.addRoundCorner(builder, roundCornerOffset);
    FlatElement.addPrefixImgPd(builder, prefixImgPdOffset);
    FlatElement.addPrefixImg(builder, prefixImgOffset);
    // A marqueeDelay of 1000 is skipped as the default and still reads back as 1000.
    FlatElement.addMarqueeDelay(builder, marqueeDelay);
    FlatElement.addAlignBottom(builder, alignBottomOffset);
    FlatElement.addAlignRight(builder, alignRightOffset);
    FlatElement.addAlignTop(builder, alignTopOffset);
    FlatElement.addAlignLeft(builder, alignLeftOffset);
    FlatElement.addBelow(builder, belowOffset);
    FlatElement.addRightOf(builder, rightOfOffset);
    FlatElement.addAbove(builder, aboveOffset);
    FlatElement.addLeftOf(builder, leftOfOffset);
    FlatElement.addAlignContainer(builder, alignContainerOffset);
    FlatElement.addMgB(builder, mgBOffset);
    FlatElement.addMgR(builder, mgROffset);
    FlatElement.addMgT(builder, mgTOffset);
    FlatElement.addMgL(builder, mgLOffset);
    FlatElement.addLineSpace(builder, lineSpace);
    // maxLine defaults to 1. Passing 1 writes nothing, while passing 0 stores an explicit 0 that
    // maxLine() returns.
    FlatElement.addMaxLine(builder, maxLine);
    FlatElement.addEllipsis(builder, ellipsisOffset);
    // marqueeRepeat defaults to -1 and marqueeSpace on the next line to 60. Those exact values are
    // omitted from the table and restored by the readers.
    FlatElement.addMarqueeRepeat(builder, marqueeRepeat);
    FlatElement.addMarqueeSpace(builder, marqueeSpace);
    FlatElement.addFontFamily(builder, fontFamilyOffset);
    FlatElement.addTextAlign(builder, textAlignOffset);
    FlatElement.addFontStyle(builder, fontStyleOffset);
    // fontSize, like minW, minH and lineSpace, has default 0, so 0 is never stored and reads back
    // as 0.
    FlatElement.addFontSize(builder, fontSize);
    FlatElement.addFontColor(builder, fontColorOffset);
    FlatElement.addText(builder, textOffset);
    FlatElement.addShape(builder, shapeOffset);
    FlatElement.addDefaultImage(builder, defaultImageOffset);
    FlatElement.addImage(builder, imageOffset);
    FlatElement.addScaleType(builder, scaleTypeOffset);
    FlatElement.addPdB(builder, pdBOffset);
    FlatElement.addPdT(builder, pdTOffset);
    FlatElement.addPdR(builder,pdROffset);
    FlatElement.addPdL(builder, pdLOffset);
    FlatElement.addPd(builder,pdOffset);
    FlatElement.addMinW(builder,minW);
    // minH is slot 9 and minW slot 10, even though minW is added first here.
    FlatElement.addMinH(builder, minH);
    FlatElement.addInvalid(builder,invalidOffset);
    FlatElement.addBg(builder, bgOffset);
    FlatElement.addVisibility(builder, visibilityOffset);
    FlatElement.addH(builder, hOffset);
    FlatElement.addW(builder, wOffset);
    FlatElement.addType(builder, typeOffset);
    FlatElement.addId(builder, idOffset);
    FlatElement.addUnfocus(builder, unfocusOffset);
    // focus is slot 0, the last added, read by focus() at vtable offset 4.
    FlatElement.addFocus(builder, focusOffset);
    // The returned offset identifies this node inside the builder. It can go into a parent's child
    // list through createElementsVector, or into builder.finish before the bytes are read back
    // with getRootAsFlatElement.
    int o = FlatElement.endFlatElement(builder);
    AppMethodBeat.o(23765);
    return o;
  }

  /**
   * Opens the same 61-slot table as createFlatElement. Between this and endFlatElement, any subset
   * of the add methods may be called in any order, and fields never added read back as null or
   * their defaults.
   */
  public static void startFlatElement(FlatBufferBuilder builder) { AppMethodBeat.i(23774); builder.startTable(61); AppMethodBeat.o(23774);}
  /**
   * Slot 0 maps to vtable offset 4, the offset focus() reads. The nested FlatProperty must be
   * finished before startFlatElement because the builder refuses nested objects.
   */
  public static void addFocus(FlatBufferBuilder builder, int focusOffset) { AppMethodBeat.i(23784); builder.addOffset(0, focusOffset, 0);AppMethodBeat.o(23784); }
  /**
   * Slot 1 maps to offset 6, read by unfocus().
   */
  public static void addUnfocus(FlatBufferBuilder builder, int unfocusOffset) { AppMethodBeat.i(23791); builder.addOffset(1, unfocusOffset, 0);AppMethodBeat.o(23791); }
  /**
   * Slot 2 maps to offset 8, read by id(). idOffset must come from the builder's string creation
   * made before this table was started.
   */
  public static void addId(FlatBufferBuilder builder, int idOffset) { AppMethodBeat.i(23798); builder.addOffset(2, idOffset, 0);AppMethodBeat.o(23798); }
  public static void addType(FlatBufferBuilder builder, int typeOffset) { AppMethodBeat.i(23806); builder.addOffset(3, typeOffset, 0);AppMethodBeat.o(23806); }
  /**
   * Slot 4 maps to offset 12 (w).
   */
  public static void addW(FlatBufferBuilder builder, int wOffset) { AppMethodBeat.i(23814); builder.addOffset(4, wOffset, 0);AppMethodBeat.o(23814); }
  public static void addH(FlatBufferBuilder builder, int hOffset) { AppMethodBeat.i(23824); builder.addOffset(5, hOffset, 0);AppMethodBeat.o(23824); }
  public static void addVisibility(FlatBufferBuilder builder, int visibilityOffset) { AppMethodBeat.i(23832); builder.addOffset(6, visibilityOffset, 0);AppMethodBeat.o(23832); }
  /**
   * Slot 7 maps to offset 18 (bg).
   */
  public static void addBg(FlatBufferBuilder builder, int bgOffset) { AppMethodBeat.i(23839); builder.addOffset(7, bgOffset, 0);AppMethodBeat.o(23839); }
  public static void addInvalid(FlatBufferBuilder builder, int invalidOffset) { AppMethodBeat.i(23848); builder.addOffset(8, invalidOffset, 0);AppMethodBeat.o(23848); }
  /**
   * addInt with default 0 writes nothing for 0, so minH() cannot tell an explicit 0 from a missing
   * field.
   */
  public static void addMinH(FlatBufferBuilder builder, int minH) { AppMethodBeat.i(23859); builder.addInt(9, minH, 0);AppMethodBeat.o(23859); }
  /**
   * Slot 10 maps to offset 24 (minW), also with default 0.
   */
  public static void addMinW(FlatBufferBuilder builder, int minW) { AppMethodBeat.i(23867); builder.addInt(10, minW, 0);AppMethodBeat.o(23867); }
  /**
   * Slot 11 maps to offset 26 (pd).
   */
  public static void addPd(FlatBufferBuilder builder, int pdOffset) { AppMethodBeat.i(23877); builder.addOffset(11, pdOffset, 0);AppMethodBeat.o(23877); }
  public static void addPdL(FlatBufferBuilder builder, int pdLOffset) { AppMethodBeat.i(23884); builder.addOffset(12, pdLOffset, 0);AppMethodBeat.o(23884); }
  public static void addPdR(FlatBufferBuilder builder, int pdROffset) { AppMethodBeat.i(23897); builder.addOffset(13, pdROffset, 0);AppMethodBeat.o(23897); }
  public static void addPdT(FlatBufferBuilder builder, int pdTOffset) { AppMethodBeat.i(23903); builder.addOffset(14, pdTOffset, 0);AppMethodBeat.o(23903); }
  public static void addPdB(FlatBufferBuilder builder, int pdBOffset) { AppMethodBeat.i(23917); builder.addOffset(15, pdBOffset, 0);AppMethodBeat.o(23917); }
  /**
   * Slot 16 maps to offset 36 (scaleType).
   */
  public static void addScaleType(FlatBufferBuilder builder, int scaleTypeOffset) { AppMethodBeat.i(23923); builder.addOffset(16, scaleTypeOffset, 0);AppMethodBeat.o(23923); }
  public static void addImage(FlatBufferBuilder builder, int imageOffset) { AppMethodBeat.i(23934); builder.addOffset(17, imageOffset, 0);AppMethodBeat.o(23934); }
  public static void addDefaultImage(FlatBufferBuilder builder, int defaultImageOffset) { AppMethodBeat.i(23941); builder.addOffset(18, defaultImageOffset, 0);AppMethodBeat.o(23941); }
  public static void addShape(FlatBufferBuilder builder, int shapeOffset) { AppMethodBeat.i(23951); builder.addOffset(19, shapeOffset, 0);AppMethodBeat.o(23951); }
  /**
   * Slot 20 maps to offset 44 (text).
   */
  public static void addText(FlatBufferBuilder builder, int textOffset) { AppMethodBeat.i(23960); builder.addOffset(20, textOffset, 0);AppMethodBeat.o(23960); }
  public static void addFontColor(FlatBufferBuilder builder, int fontColorOffset) { AppMethodBeat.i(23969); builder.addOffset(21, fontColorOffset, 0);AppMethodBeat.o(23969); }
  /**
   * Slot 22 maps to offset 48 (fontSize), default 0.
   */
  public static void addFontSize(FlatBufferBuilder builder, int fontSize) { AppMethodBeat.i(23977); builder.addInt(22, fontSize, 0);AppMethodBeat.o(23977); }
  public static void addFontStyle(FlatBufferBuilder builder, int fontStyleOffset) { AppMethodBeat.i(23988); builder.addOffset(23, fontStyleOffset, 0);AppMethodBeat.o(23988); }
  public static void addTextAlign(FlatBufferBuilder builder, int textAlignOffset) { AppMethodBeat.i(23997); builder.addOffset(24, textAlignOffset, 0);AppMethodBeat.o(23997); }
  public static void addFontFamily(FlatBufferBuilder builder, int fontFamilyOffset) { AppMethodBeat.i(24008); builder.addOffset(25, fontFamilyOffset, 0);AppMethodBeat.o(24008); }
  /**
   * The 60 here must equal the 60 that marqueeSpace() returns for an absent field. If the two
   * differed, a value equal to this default would be dropped on write and read back as the other
   * number.
   */
  public static void addMarqueeSpace(FlatBufferBuilder builder, int marqueeSpace) { AppMethodBeat.i(24015); builder.addInt(26, marqueeSpace, 60);AppMethodBeat.o(24015); }
  /**
   * The default -1 in slot 27 matches marqueeRepeat()'s fallback, so passing -1 stores nothing.
   */
  public static void addMarqueeRepeat(FlatBufferBuilder builder, int marqueeRepeat) { AppMethodBeat.i(24026); builder.addInt(27, marqueeRepeat, -1);AppMethodBeat.o(24026); }
  public static void addEllipsis(FlatBufferBuilder builder, int ellipsisOffset) { AppMethodBeat.i(24031); builder.addOffset(28, ellipsisOffset, 0);AppMethodBeat.o(24031); }
  /**
   * The default 1 in slot 29 matches maxLine()'s fallback at offset 62.
   */
  public static void addMaxLine(FlatBufferBuilder builder, int maxLine) { AppMethodBeat.i(24042); builder.addInt(29, maxLine, 1);AppMethodBeat.o(24042); }
  /**
   * Slot 30 maps to offset 64 (lineSpace), default 0.
   */
  public static void addLineSpace(FlatBufferBuilder builder, int lineSpace) { AppMethodBeat.i(24052); builder.addInt(30, lineSpace, 0);AppMethodBeat.o(24052); }
  /**
   * Slots 31 to 34 hold the margin strings in the order l, t, r, b.
   */
  public static void addMgL(FlatBufferBuilder builder, int mgLOffset) { AppMethodBeat.i(24063); builder.addOffset(31, mgLOffset, 0);AppMethodBeat.o(24063); }
  public static void addMgT(FlatBufferBuilder builder, int mgTOffset) { AppMethodBeat.i(24070); builder.addOffset(32, mgTOffset, 0);AppMethodBeat.o(24070); }
  public static void addMgR(FlatBufferBuilder builder, int mgROffset) { AppMethodBeat.i(24080); builder.addOffset(33, mgROffset, 0);AppMethodBeat.o(24080); }
  public static void addMgB(FlatBufferBuilder builder, int mgBOffset) { AppMethodBeat.i(24087); builder.addOffset(34, mgBOffset, 0);AppMethodBeat.o(24087); }
  /**
   * Slot 35 maps to offset 74 (alignContainer).
   */
  public static void addAlignContainer(FlatBufferBuilder builder, int alignContainerOffset) { AppMethodBeat.i(24095); builder.addOffset(35, alignContainerOffset, 0);AppMethodBeat.o(24095); }
  public static void addLeftOf(FlatBufferBuilder builder, int leftOfOffset) { AppMethodBeat.i(24101); builder.addOffset(36, leftOfOffset, 0);AppMethodBeat.o(24101); }
  public static void addAbove(FlatBufferBuilder builder, int aboveOffset) { AppMethodBeat.i(24107); builder.addOffset(37, aboveOffset, 0);AppMethodBeat.o(24107); }
  public static void addRightOf(FlatBufferBuilder builder, int rightOfOffset) { AppMethodBeat.i(24115); builder.addOffset(38, rightOfOffset, 0);AppMethodBeat.o(24115); }
  /**
   * Slot 39 maps to offset 82 (below).
   */
  public static void addBelow(FlatBufferBuilder builder, int belowOffset) { AppMethodBeat.i(24123); builder.addOffset(39, belowOffset, 0);AppMethodBeat.o(24123); }
  public static void addAlignLeft(FlatBufferBuilder builder, int alignLeftOffset) { AppMethodBeat.i(24133); builder.addOffset(40, alignLeftOffset, 0);AppMethodBeat.o(24133); }
  public static void addAlignTop(FlatBufferBuilder builder, int alignTopOffset) { AppMethodBeat.i(24141); builder.addOffset(41, alignTopOffset, 0);AppMethodBeat.o(24141); }
  public static void addAlignRight(FlatBufferBuilder builder, int alignRightOffset) { AppMethodBeat.i(24151); builder.addOffset(42, alignRightOffset, 0);AppMethodBeat.o(24151); }
  public static void addAlignBottom(FlatBufferBuilder builder, int alignBottomOffset) { AppMethodBeat.i(24160); builder.addOffset(43, alignBottomOffset, 0);AppMethodBeat.o(24160); }
  /**
   * The default 1000 in slot 44 matches the fallback in marqueeDelay(), so a delay of 1000 costs
   * no bytes in the table.
   */
  public static void addMarqueeDelay(FlatBufferBuilder builder, int marqueeDelay) { AppMethodBeat.i(24170); builder.addInt(44, marqueeDelay, 1000);AppMethodBeat.o(24170); }
  /**
   * Slot 45 maps to offset 94 (prefixImg).
   */
  public static void addPrefixImg(FlatBufferBuilder builder, int prefixImgOffset) { AppMethodBeat.i(24180); builder.addOffset(45, prefixImgOffset, 0);AppMethodBeat.o(24180); }
  public static void addPrefixImgPd(FlatBufferBuilder builder, int prefixImgPdOffset) { AppMethodBeat.i(24189); builder.addOffset(46, prefixImgPdOffset, 0);AppMethodBeat.o(24189); }
  public static void addRoundCorner(FlatBufferBuilder builder, int roundCornerOffset) { AppMethodBeat.i(24200); builder.addOffset(47, roundCornerOffset, 0);AppMethodBeat.o(24200); }
  /**
   * Slot 48 maps to offset 100 (cornerRadius), default 0.
   */
  public static void addCornerRadius(FlatBufferBuilder builder, int cornerRadius) { AppMethodBeat.i(24209); builder.addInt(48, cornerRadius, 0);AppMethodBeat.o(24209); }
  /**
   * Slot 49 maps to offset 102 (layout).
   */
  public static void addLayout(FlatBufferBuilder builder, int layoutOffset) { AppMethodBeat.i(24220); builder.addOffset(49, layoutOffset, 0);AppMethodBeat.o(24220); }
  /**
   * Slot 50 maps to offset 104, read by elements(obj, j) and elementsLength(). The vector has to
   * be closed before the parent table is started.
   */
  public static void addElements(FlatBufferBuilder builder, int elementsOffset) { AppMethodBeat.i(24229); builder.addOffset(50, elementsOffset, 0);AppMethodBeat.o(24229); }
  /**
   * startVector(4, n, 4) reserves 4-byte elements with 4-byte alignment. The builder writes back
   * to front, so adding from the last entry down leaves data[0] at index 0: for {a, b, c}, c goes
   * in first and elements(0) returns a. Each addOffset turns an absolute builder offset into a
   * relative one. An empty array makes a present, zero-length vector. A null array throws at
   * data.length.
   */
  public static int createElementsVector(FlatBufferBuilder builder, int[] data) { AppMethodBeat.i(24239); builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); int o = builder.endVector();AppMethodBeat.o(24239); return o; }
  /**
   * After this call the caller must add exactly numElems child offsets with builder.addOffset,
   * last child first. The vector is then closed with builder.endVector, and its result goes to
   * addElements.
   */
  public static void startElementsVector(FlatBufferBuilder builder, int numElems) { AppMethodBeat.i(24245); builder.startVector(4, numElems, 4);AppMethodBeat.o(24245); }
  /**
   * Slot 51 maps to offset 106 (alignElement).
   */
  public static void addAlignElement(FlatBufferBuilder builder, int alignElementOffset) { AppMethodBeat.i(24253); builder.addOffset(51, alignElementOffset, 0);AppMethodBeat.o(24253); }
  /**
   * Slot 52 maps to offset 108 (orientation).
   */
  public static void addOrientation(FlatBufferBuilder builder, int orientationOffset) { AppMethodBeat.i(24260); builder.addOffset(52, orientationOffset, 0);AppMethodBeat.o(24260); }
  public static void addGradientColor(FlatBufferBuilder builder, int gradientColorOffset) { AppMethodBeat.i(24267); builder.addOffset(53, gradientColorOffset, 0);AppMethodBeat.o(24267); }
  /**
   * Slot 54 maps to offset 112 (gradientColors).
   */
  public static void addGradientColors(FlatBufferBuilder builder, int gradientColorsOffset) { AppMethodBeat.i(24275); builder.addOffset(54, gradientColorsOffset, 0);AppMethodBeat.o(24275); }
  public static void addGradientOrientation(FlatBufferBuilder builder, int gradientOrientationOffset) { AppMethodBeat.i(24283); builder.addOffset(55, gradientOrientationOffset, 0);AppMethodBeat.o(24283); }
  /**
   * The default -1 in slot 56 matches gradientMiddle()'s fallback at offset 116.
   */
  public static void addGradientMiddle(FlatBufferBuilder builder, int gradientMiddle) { AppMethodBeat.i(24293); builder.addInt(56, gradientMiddle, -1);AppMethodBeat.o(24293); }
  public static void addGradientAlphas(FlatBufferBuilder builder, int gradientAlphasOffset) { AppMethodBeat.i(24302); builder.addOffset(57, gradientAlphasOffset, 0);AppMethodBeat.o(24302); }
  /**
   * Slot 58 maps to offset 120 (style).
   */
  public static void addStyle(FlatBufferBuilder builder, int styleOffset) { AppMethodBeat.i(24312); builder.addOffset(58, styleOffset, 0);AppMethodBeat.o(24312); }
  /**
   * Slot 59 maps to offset 122 (dependOn).
   */
  public static void addDependOn(FlatBufferBuilder builder, int dependOnOffset) { AppMethodBeat.i(24322); builder.addOffset(59, dependOnOffset, 0);AppMethodBeat.o(24322); }
  /**
   * Slot 60 is the highest slot that fits in the 61 opened by startTable.
   */
  public static void addContraryTo(FlatBufferBuilder builder, int contraryToOffset) { AppMethodBeat.i(24332); builder.addOffset(60, contraryToOffset, 0);AppMethodBeat.o(24332); }
  /**
   * This must pair with a prior startFlatElement or with the startTable inside createFlatElement.
   * The returned int is a builder offset, not a position in any finished buffer.
   */
  public static int endFlatElement(FlatBufferBuilder builder) {
    AppMethodBeat.i(24339);
    // endTable writes the vtable for the slots added since the matching start and closes the
    // table, so new strings, vectors or tables can be built again after it returns.
    int o = builder.endTable();
    AppMethodBeat.o(24339);
    return o;
  }
}
