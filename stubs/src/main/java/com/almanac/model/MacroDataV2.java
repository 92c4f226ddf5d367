/*
 * Stand-in for the tutorial server's data model class com.almanac.model.MacroDataV2 (the server and its
 * client library cannot be had): a plain serializable bean with only the members the program uses.
 */
package com.almanac.model;

import java.awt.Point;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MacroDataV2 extends MacroData implements Serializable {

    private long macroOverviewId;
    private int sequence;
    private List<Long> macroDataIds = new ArrayList<>();
    private List<MacroDataAdtnl> macroDataAdtnls = new ArrayList<>();
    private String macroDataVersion;
    private Long idMae;
    private Date dateCreated;
    private CommentText commentText;
    private List<HideArea> hideAreas;
    private String ruleString;
    private String interactiontext;
    private int actionToTake;
    private int actionMouseToTake;
    private Integer interactionTextFontSize;
    private Integer interactionTextDirection;
    private Point interactionTextPoint;
    private ExportRectangle exportRectangle;
    private List<WindowProperty> windowProperties;
    private int pointMousex;
    private int pointMousey;
    private ProgramDescriptionV2 programDescriptionV2;
    private long timestamp;
    private String macroKey;
    private boolean isInputOptional;
    private boolean isKeyDown;
    private boolean isWaitingForWindow;
    private boolean isWaitingForChildWindow;
    private boolean isPointingOnTaskbar;
    private boolean isGeneratedByDeadKey;
    private int javaKey;
    private int rectDetectx;
    private int rectDetecty;
    private int rectDetectWidth;
    private int rectDetectHeight;
    private int rectDetectState;
    private int rectDetectModByUserx;
    private int rectDetectModByUsery;
    private int rectDetectModByUserWidth;
    private int rectDetectModByUserHeight;
    private int rectDetectModByUserState;
    private RectangleDetection rectangleDetection;
    private Long algorithmHints1;
    private Long algorithmHints2;
    private Long algorithmHints3;
    private Long algorithmHints4;
    private String sInputTextConcatenated;

    public long getMacroOverviewId() {
        return macroOverviewId;
    }

    public void setMacroOverviewId(long macroOverviewId) {
        this.macroOverviewId = macroOverviewId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public List<Long> getMacroDataIds() {
        return macroDataIds;
    }

    public void setMacroDataIds(List<Long> macroDataIds) {
        this.macroDataIds = macroDataIds;
    }

    public List<MacroDataAdtnl> getMacroDataAdtnls() {
        return macroDataAdtnls;
    }

    public void setMacroDataAdtnls(List<MacroDataAdtnl> macroDataAdtnls) {
        this.macroDataAdtnls = macroDataAdtnls;
    }

    public String getMacroDataVersion() {
        return macroDataVersion;
    }

    public void setMacroDataVersion(String macroDataVersion) {
        this.macroDataVersion = macroDataVersion;
    }

    public Long getIdMae() {
        return idMae;
    }

    public void setIdMae(Long idMae) {
        this.idMae = idMae;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public CommentText getCommentText() {
        return commentText;
    }

    public void setCommentText(CommentText commentText) {
        this.commentText = commentText;
    }

    public List<HideArea> getHideAreas() {
        return hideAreas;
    }

    public void setHideAreas(List<HideArea> hideAreas) {
        this.hideAreas = hideAreas;
    }

    public String getRuleString() {
        return ruleString;
    }

    public void setRuleString(String ruleString) {
        this.ruleString = ruleString;
    }

    public String getInteractiontext() {
        return interactiontext;
    }

    public void setInteractiontext(String interactiontext) {
        this.interactiontext = interactiontext;
    }

    public int getActionToTake() {
        return actionToTake;
    }

    public void setActionToTake(int actionToTake) {
        this.actionToTake = actionToTake;
    }

    public int getActionMouseToTake() {
        return actionMouseToTake;
    }

    public void setActionMouseToTake(int actionMouseToTake) {
        this.actionMouseToTake = actionMouseToTake;
    }

    public Integer getInteractionTextFontSize() {
        return interactionTextFontSize;
    }

    public void setInteractionTextFontSize(Integer interactionTextFontSize) {
        this.interactionTextFontSize = interactionTextFontSize;
    }

    public Integer getInteractionTextDirection() {
        return interactionTextDirection;
    }

    public void setInteractionTextDirection(Integer interactionTextDirection) {
        this.interactionTextDirection = interactionTextDirection;
    }

    public Point getInteractionTextPoint() {
        return interactionTextPoint;
    }

    public void setInteractionTextPoint(Point interactionTextPoint) {
        this.interactionTextPoint = interactionTextPoint;
    }

    public ExportRectangle getExportRectangle() {
        return exportRectangle;
    }

    public void setExportRectangle(ExportRectangle exportRectangle) {
        this.exportRectangle = exportRectangle;
    }

    public List<WindowProperty> getWindowProperties() {
        return windowProperties;
    }

    public void setWindowProperties(List<WindowProperty> windowProperties) {
        this.windowProperties = windowProperties;
    }

    public int getPointMousex() {
        return pointMousex;
    }

    public void setPointMousex(int pointMousex) {
        this.pointMousex = pointMousex;
    }

    public int getPointMousey() {
        return pointMousey;
    }

    public void setPointMousey(int pointMousey) {
        this.pointMousey = pointMousey;
    }

    public ProgramDescriptionV2 getProgramDescriptionV2() {
        return programDescriptionV2;
    }

    public void setProgramDescriptionV2(ProgramDescriptionV2 programDescriptionV2) {
        this.programDescriptionV2 = programDescriptionV2;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMacroKey() {
        return macroKey;
    }

    public void setMacroKey(String macroKey) {
        this.macroKey = macroKey;
    }

    public boolean getIsInputOptional() {
        return isInputOptional;
    }

    public void setIsInputOptional(boolean isInputOptional) {
        this.isInputOptional = isInputOptional;
    }

    public boolean getIsKeyDown() {
        return isKeyDown;
    }

    public void setIsKeyDown(boolean isKeyDown) {
        this.isKeyDown = isKeyDown;
    }

    public boolean getIsWaitingForWindow() {
        return isWaitingForWindow;
    }

    public void setIsWaitingForWindow(boolean isWaitingForWindow) {
        this.isWaitingForWindow = isWaitingForWindow;
    }

    public boolean getIsWaitingForChildWindow() {
        return isWaitingForChildWindow;
    }

    public void setIsWaitingForChildWindow(boolean isWaitingForChildWindow) {
        this.isWaitingForChildWindow = isWaitingForChildWindow;
    }

    public boolean getIsPointingOnTaskbar() {
        return isPointingOnTaskbar;
    }

    public void setIsPointingOnTaskbar(boolean isPointingOnTaskbar) {
        this.isPointingOnTaskbar = isPointingOnTaskbar;
    }

    public boolean getIsGeneratedByDeadKey() {
        return isGeneratedByDeadKey;
    }

    public void setIsGeneratedByDeadKey(boolean isGeneratedByDeadKey) {
        this.isGeneratedByDeadKey = isGeneratedByDeadKey;
    }

    public int getJavaKey() {
        return javaKey;
    }

    public void setJavaKey(int javaKey) {
        this.javaKey = javaKey;
    }

    public int getRectDetectx() {
        return rectDetectx;
    }

    public void setRectDetectx(int rectDetectx) {
        this.rectDetectx = rectDetectx;
    }

    public int getRectDetecty() {
        return rectDetecty;
    }

    public void setRectDetecty(int rectDetecty) {
        this.rectDetecty = rectDetecty;
    }

    public int getRectDetectWidth() {
        return rectDetectWidth;
    }

    public void setRectDetectWidth(int rectDetectWidth) {
        this.rectDetectWidth = rectDetectWidth;
    }

    public int getRectDetectHeight() {
        return rectDetectHeight;
    }

    public void setRectDetectHeight(int rectDetectHeight) {
        this.rectDetectHeight = rectDetectHeight;
    }

    public int getRectDetectState() {
        return rectDetectState;
    }

    public void setRectDetectState(int rectDetectState) {
        this.rectDetectState = rectDetectState;
    }

    public int getRectDetectModByUserx() {
        return rectDetectModByUserx;
    }

    public void setRectDetectModByUserx(int rectDetectModByUserx) {
        this.rectDetectModByUserx = rectDetectModByUserx;
    }

    public int getRectDetectModByUsery() {
        return rectDetectModByUsery;
    }

    public void setRectDetectModByUsery(int rectDetectModByUsery) {
        this.rectDetectModByUsery = rectDetectModByUsery;
    }

    public int getRectDetectModByUserWidth() {
        return rectDetectModByUserWidth;
    }

    public void setRectDetectModByUserWidth(int rectDetectModByUserWidth) {
        this.rectDetectModByUserWidth = rectDetectModByUserWidth;
    }

    public int getRectDetectModByUserHeight() {
        return rectDetectModByUserHeight;
    }

    public void setRectDetectModByUserHeight(int rectDetectModByUserHeight) {
        this.rectDetectModByUserHeight = rectDetectModByUserHeight;
    }

    public int getRectDetectModByUserState() {
        return rectDetectModByUserState;
    }

    public void setRectDetectModByUserState(int rectDetectModByUserState) {
        this.rectDetectModByUserState = rectDetectModByUserState;
    }

    public RectangleDetection getRectangleDetection() {
        return rectangleDetection;
    }

    public void setRectangleDetection(RectangleDetection rectangleDetection) {
        this.rectangleDetection = rectangleDetection;
    }

    public Long getAlgorithmHints1() {
        return algorithmHints1;
    }

    public void setAlgorithmHints1(Long algorithmHints1) {
        this.algorithmHints1 = algorithmHints1;
    }

    public Long getAlgorithmHints2() {
        return algorithmHints2;
    }

    public void setAlgorithmHints2(Long algorithmHints2) {
        this.algorithmHints2 = algorithmHints2;
    }

    public Long getAlgorithmHints3() {
        return algorithmHints3;
    }

    public void setAlgorithmHints3(Long algorithmHints3) {
        this.algorithmHints3 = algorithmHints3;
    }

    public Long getAlgorithmHints4() {
        return algorithmHints4;
    }

    public void setAlgorithmHints4(Long algorithmHints4) {
        this.algorithmHints4 = algorithmHints4;
    }

    public String getsInputTextConcatenated() {
        return sInputTextConcatenated;
    }

    public void setsInputTextConcatenated(String sInputTextConcatenated) {
        this.sInputTextConcatenated = sInputTextConcatenated;
    }
}
