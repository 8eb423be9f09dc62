#!/bin/sh
# Runs a Samba server from Debian's samba package on loopback for the SMB tests.
# Usage: start.sh DIR PORT USER PASSWORD
# DIR/share is served read-only as the share "media" to USER (an existing system account, added
# to Samba's own password file with PASSWORD) and to anonymous sessions (as the guest account).
# smbj derives SMB3 keys from the session key, which an anonymous session lacks, unless the server
# flags the session as null or guest; Samba flags neither, so SMB 2.1 is the highest protocol
# offered. smb.conf and Samba's private, lock,
# state, cache and pid dirs all go under DIR. The server runs until this script gets TERM or INT.
set -e
DIR=$1
PORT=$2
SMBUSER=$3
SMBPASS=$4
mkdir -p "$DIR/share" "$DIR/private" "$DIR/lock" "$DIR/state" "$DIR/cache" "$DIR/pid" "$DIR/ncalrpc"
# The Samba user must be able to reach and read the shared files.
chmod 755 "$DIR" "$DIR/share"
chmod -R a+rX "$DIR/share"
cat > "$DIR/smb.conf" <<EOF
[global]
    server role = standalone server
    smb ports = $PORT
    interfaces = lo
    bind interfaces only = yes
    disable netbios = yes
    private dir = $DIR/private
    lock directory = $DIR/lock
    state directory = $DIR/state
    cache directory = $DIR/cache
    pid directory = $DIR/pid
    ncalrpc dir = $DIR/ncalrpc
    log file = $DIR/smbd.log
    load printers = no
    printcap name = /dev/null
    disable spoolss = yes
    server max protocol = SMB2_10

[media]
    path = $DIR/share
    read only = yes
    guest ok = yes
EOF
printf '%s\n%s\n' "$SMBPASS" "$SMBPASS" | /usr/bin/smbpasswd -c "$DIR/smb.conf" -s -a "$SMBUSER" >/dev/null
# smbd keeps its own process group (no --no-process-group): on the way out it signals its whole
# group, which must not be the caller's. The samba-dcerpcd it starts for the RPC pipes leaves
# that group, so it is stopped through its pid file.
/usr/sbin/smbd --foreground -s "$DIR/smb.conf" &
SMBD=$!
trap 'kill $SMBD; [ -f "$DIR/pid/samba-dcerpcd.pid" ] && kill $(cat "$DIR/pid/samba-dcerpcd.pid")' TERM INT
wait $SMBD
