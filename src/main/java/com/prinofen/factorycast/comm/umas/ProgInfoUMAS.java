package com.prinofen.factorycast.comm.umas;

import com.prinofen.namespace.VerInfo;

import java.util.Date;

/**
 * UMAS application name, version & modification
 */
public class ProgInfoUMAS extends VerInfo
{
  /** Program name **/
  String progName = null;
  /** User version **/
  String userVer = null;
  /** Creation date **/
  Date created = null;
  /** Modification date **/
  Date modified = null;
  /** Communication version **/
  int cid = 0;
  /** Community version **/
  int mid = 0;
  /** Application version **/
  int aid = 0;
  /** Language version **/
  int lid = 0;
  /** Configuration version **/
  int did = 0;

  /**
   * @param name - program name
   * @param ver - user version
   * @param created - creation date
   * @param modif - modification date
   * @param cid - communication version
   * @param mid - community version
   * @param aid - application version
   * @param lid - language version
   * @param did - configuration version
   */
  ProgInfoUMAS(String name, String ver, Date created, Date modif,
               int cid, int mid, int aid, int lid, int did)
  {
    super(name, ver, cid, mid, lid, did);
    progName = name;
    userVer = ver;
    this.created = created;
    this.modified = modif;
    this.cid = cid;
    this.mid = mid;
    this.aid = aid;
    this.lid = lid;
    this.did = did;
  }

  public final String getProgName()
  {
    return progName;
  }

  public final String getUserVer()
  {
    return userVer;
  }

  public final Date getCreatedDate()
  {
    return created;
  }

  public final Date getModifiedDate()
  {
    return modified;
  }

  public final int getCID()
  {
    return cid;
  }

  public final int getMID()
  {
    return mid;
  }

  public final int getAID()
  {
    return aid;
  }

  public final int getLID()
  {
    return lid;
  }

  public final int getDID()
  {
    return did;
  }
}
